/*
 * Serializable request pairing a username with its login type to check whether that user exists;
 * the fields are set only through the constructor.
 */
package cn.com.zalvavia.model.bean.user.request;

import java.io.Serializable;

public class UserExistCheck implements Serializable{
    public UserExistCheck(String username, int loginType) {
        this.username = username;
        this.loginType = loginType;
    }

    String username;
    int loginType;
}
