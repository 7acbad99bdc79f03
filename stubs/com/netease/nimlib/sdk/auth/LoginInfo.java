package com.netease.nimlib.sdk.auth;

/** Stand-in for the NetEase IM login data: an account and the token it was registered with. */
public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
