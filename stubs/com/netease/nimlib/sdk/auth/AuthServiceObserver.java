package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/** Stand-in for the NetEase IM login status observers (see IMServer). */
public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        IMServer.get().onlineStatus.register(observer, register);
    }
}
