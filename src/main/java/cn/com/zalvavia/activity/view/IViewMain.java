/*
 * Main screen contract; the presenter triggers the NetEase IM login, pushes global messages, an
 * unread-message refresh and user info, and raises an upgrade dialog.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterMain;
import cn.com.zalvavia.model.bean.global.GlobalMessage;
import cn.com.zalvavia.model.bean.setting.Version;
import cn.com.zalvavia.model.bean.user.UserInfo;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * Both upgrade calls take the same Version; the presenter chooses between the optional dialog and
 * the forced one.
 */
public interface IViewMain extends IViewProgress<IPresenterMain>{

    /**
     * 执行网易云信登录
     */
    void doIMLogin();

    /**
     * 设置全局消息
     * @param messages 消息
     */
    void setGlobalMessage(List<GlobalMessage> messages);

    /**
     * 设置未读消息
     */
    void setUnreadMessage();

    /**
     * 设置用户信息
     */
    void setUserInfo(UserInfo userInfo);

    /**
     * 显示更新对话框
     */
    void showUpgradeDialog(Version version);

    /**
     * 显示强制更新对话框
     */
    void showForceUpgradeDialog(Version version);
}
