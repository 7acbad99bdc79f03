/*
 * Presenter contract bound to IViewGame; it declares no methods.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewGame;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterGame extends IPresenterBase<IViewGame> {

}
