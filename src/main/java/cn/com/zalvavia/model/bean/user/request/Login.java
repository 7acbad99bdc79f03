/*
 * Builds a login request from a login type. It reads the device UUID and picks the username: the
 * device id for device login, or the stored WeChat or QQ openid from UserManage. The password is
 * derived by passing that username through EncryptManager twice. save() then persists the username
 * and loginType to shared preferences.
 */
package cn.com.zalvavia.model.bean.user.request;

import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.tools.EncryptManager;

import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;

import java.io.Serializable;

public class Login implements Serializable {
    public String deviceNo;
    public String password;     //密码
    public String ico;          //头像
    public String nickName;     //昵称
    public int loginType;       //登录类型  1：设备号登录 2：微信登录 3：QQ登录
    public String username;     //用户名    1：设备号 2：微信openid 3：QQ openid
    public int sex;             //性别

    public static final int LOGIN_TYPE_DEVICE = 1;
    public static final int LOGIN_TYPE_WX = 2;
    public static final int LOGIN_TYPE_QQ = 3;

    public Login(int loginType) {
        deviceNo = DeviceUtil.getUUID();
        Logger.e("deviceNo：" + deviceNo);
        // A loginType other than the three constants leaves username null, and that null still
        // reaches the encryption calls below.
        switch (loginType) {
            case LOGIN_TYPE_WX:
                username = UserManage.getInstance().getWXOpenid();
                break;
            case LOGIN_TYPE_DEVICE:
                username = deviceNo;
                break;
            case LOGIN_TYPE_QQ:
                username = UserManage.getInstance().getQQOpenid();
                break;
        }
        // The username first goes through getEncryptUserName, and that result, not the raw
        // username, is passed to getEncryptPassword.
        password = EncryptManager.getEncryptPassword(EncryptManager.getEncryptUserName(username));
        this.loginType = loginType;
    }

    /**
     * Stores only the username and loginType; the password and deviceNo are not written here.
     */
    public void save() {
        SharedPreferenceUtil.saveString("username", username);
        SharedPreferenceUtil.saveInt("loginType", loginType);
    }

}
