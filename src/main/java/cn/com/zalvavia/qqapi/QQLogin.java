/*
 * Serializable data holder for the fields of a QQ login result. QQManager.setQQLogin reads its
 * openid, access_token and expires_in to restore a session on the shared Tencent instance.
 */
package cn.com.zalvavia.qqapi;

import java.io.Serializable;

public class QQLogin implements Serializable {
    public int ret;
    public String pay_token;
    public String pf;
    public String expires_in;
    public String openid;
    public String pfkey;
    public String msg;
    public String access_token;

    @Override
    public String toString() {
        return "QQLogin{" +
                "ret=" + ret +
                ", pay_token='" + pay_token + '\'' +
                ", pf='" + pf + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", openid='" + openid + '\'' +
                ", pfkey='" + pfkey + '\'' +
                ", msg='" + msg + '\'' +
                ", access_token='" + access_token + '\'' +
                '}';
    }
}
