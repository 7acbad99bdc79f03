/*
 * A marker contract for the message screen presenter; it adds nothing to the progress-presenter
 * base.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.fragment.view.IViewMessage;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterMessage extends IPresenterProgress<IViewMessage> {

}
