/*
 * Presenter contract for an in-app browser bound to IViewBrowser; its only operation is opening
 * the login screen.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewBrowser;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IpresenterBrowser extends IPresenterProgress<IViewBrowser> {

    void jumpToLogin();

}
