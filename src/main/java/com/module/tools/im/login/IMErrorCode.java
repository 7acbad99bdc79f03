/*
 * Turns a login error code into user text: 302 has its own message, and any other code is shown
 * with its number.
 */
package com.module.tools.im.login;

/**
 * 云信登录错误码对应的提示
 */
public class IMErrorCode {
    public static String getErrorInfo(int code) {
        switch (code) {
            case 302:
                return "账号或密码错误";
            default:
                return "登录失败，错误码：" + code;
        }
    }
}
