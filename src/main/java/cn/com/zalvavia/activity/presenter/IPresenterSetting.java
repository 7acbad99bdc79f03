/*
 * Presenter contract for the settings screen bound to IViewSettings: logout with its completion
 * callback, QQ and WeChat token steps, cache cleaning, and a version check whose result returns
 * through setServerVersion.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewSetting;
import cn.com.zalvavia.model.bean.setting.Version;
import cn.com.zalvavia.model.bean.user.UserInfo;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterSetting extends IPresenterProgress<IViewSetting> {

    void logout();

    void logoutSuccess();

    void doQQLogin();

    void getWXAccessToken();

    void cleanCache();

    void checkVersion();

    void setServerVersion(Version version);

    /**
     * Profile and dismiss callbacks return data or state to the presenter instead of starting a
     * request.
     */
    void setProfile(UserInfo userInfo);

    void setDismiss();

    void jumpToBlack();

    void jumpToService();
}
