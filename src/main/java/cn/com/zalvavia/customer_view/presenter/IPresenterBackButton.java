/*
 * Presenter contract tied to IViewBackButton, with one action, close, for leaving the screen.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewBackButton;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterBackButton extends IPresenterBase<IViewBackButton> {

    /**
     * 关闭界面
     */
    void close();
}
