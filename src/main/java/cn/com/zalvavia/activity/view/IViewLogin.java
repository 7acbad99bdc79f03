/*
 * Login screen contract; the presenter can push a nickname string to display.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterLogin;

import com.module.uiframe.view.IViewProgress;

public interface IViewLogin extends IViewProgress<IPresenterLogin>{

    /**
     * 设置昵称
     * @param nickName 昵称
     */
    void setNickName(String nickName);
}
