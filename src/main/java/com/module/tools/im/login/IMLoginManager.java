/*
 * Logs in through the SDK's AuthService. On the SDK's answer it updates the saved credentials and
 * the in-memory account, then passes the answer on to the caller's callback. Success stores the
 * account and token that IMApplication uses at the next start; failure, exception and logout all
 * clear them.
 */
package com.module.tools.im.login;

import com.module.tools.im.database.IMCache;
import com.module.tools.im.database.IMPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 云信登录/登出：成功后保存账号和 token，失败时清除
 */
public class IMLoginManager {

    /**
     * callback may be null; otherwise it gets the same LoginInfo, code or exception the SDK
     * reported.
     */
    public static void doLogin(final String account, final String token, final RequestCallback callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // 先保存，回调里读取的就是这次登录的账号
                IMPreferences.saveUserAccount(account);
                IMPreferences.saveUserToken(token);
                IMCache.setAccount(account);
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                // Clearing leaves no saved login for IMApplication to pass to the SDK at the next
                // start.
                clear();
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                clear();
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public static void doLogout() {
        NIMClient.getService(AuthService.class).logout();
        clear();
    }

    private static void clear() {
        IMPreferences.saveUserAccount(null);
        IMPreferences.saveUserToken(null);
        IMCache.setAccount(null);
    }
}
