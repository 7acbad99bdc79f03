/*
 * Lets the presenter tell the browser screen which URL string to load.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IpresenterBrowser;

import com.module.uiframe.view.IViewProgress;

public interface IViewBrowser extends IViewProgress<IpresenterBrowser> {
    void load(String url);
}
