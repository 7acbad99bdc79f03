package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.InvocationFuture;

/** Stand-in for the NetEase IM login service (see IMServer). */
public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return IMServer.get().login(info);
    }

    public void logout() {
        IMServer.get().logout();
    }
}
