package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/** Stand-in for the NetEase IM user profile service: the names and avatars accounts were registered with. */
public class UserService {
    /** Null for an unknown account. */
    public NimUserInfo getUserInfo(String account) {
        return IMServer.get().userInfo(account);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return IMServer.get().fetchUserInfo(accounts);
    }
}
