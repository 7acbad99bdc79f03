/*
 * Settings screen contract; the presenter pushes the version name and cache size as ready-made
 * strings, can raise an upgrade dialog for a Version, refresh the login type and hide the floating
 * window.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterSetting;
import cn.com.zalvavia.model.bean.setting.Version;

import com.module.uiframe.view.IViewProgress;

public interface IViewSetting extends IViewProgress<IPresenterSetting>{

    /**
     * 设置版本名
     * @param versionName 版本名
     */
    void setVersionName(String versionName);

    /**
     * 显示升级对话框
     */
    void showUpgradeDialog(Version version);

    /**
     * 设置缓存大小
     * @param cacheSize 缓存大小
     */
    void setCacheSize(String cacheSize);

    /**
     * 设置登录方式
     */
    void setLoginType();
    /**
     * 隐藏悬浮窗
     */
    void hideFloatView();
}
