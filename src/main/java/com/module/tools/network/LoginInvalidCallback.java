package com.module.tools.network;

/**
 * Told by HttpUtil when the server says the login is no longer valid
 */
public interface LoginInvalidCallback {
    void loginInvalid();
}
