/*
 * Presenter contract for IViewLogin with doQQLogin, getWXAccessToken, a UserInfo setter, and
 * doDeviceLogin taking a token string and an int page.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewLogin;
import cn.com.zalvavia.model.bean.user.UserInfo;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterLogin extends IPresenterProgress<IViewLogin> {
    void doQQLogin();
    void setProfile(UserInfo profile);
    void getWXAccessToken();
    void doDeviceLogin(String access_token, int page);
}
