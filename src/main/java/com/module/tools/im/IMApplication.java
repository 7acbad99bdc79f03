/*
 * Starts the NIM SDK when the app process starts, handing it the account and token saved by an
 * earlier login, and registers the parser that turns custom chat-room messages back into
 * attachments. Subclasses only name the screen a notification opens.
 */
package com.module.tools.im;

import android.app.Application;
import android.text.TextUtils;

import com.module.tools.im.chat_room.custom_attachment.CustomAttachParser;
import com.module.tools.im.database.IMCache;
import com.module.tools.im.database.IMPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 初始化云信：用上次保存的账号自动登录，通知栏消息点开 getNotificationClass()，注册自定义消息解析
 */
public abstract class IMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: getLoginInfo reads the preferences this opens.
        IMPreferences.init(this);
        NIMClient.init(this, getLoginInfo(), getNotificationClass());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    private LoginInfo getLoginInfo() {
        String account = IMPreferences.getUserAccount();
        String token = IMPreferences.getUserToken();
        // Both values are needed; after IMLoginManager clears them by saving nulls, this gives
        // null.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        IMCache.setAccount(account);
        return new LoginInfo(account, token);
    }

    /**
     * 点击消息通知打开的界面
     */
    protected abstract Class getNotificationClass();
}
