package cn.com.zalvavia.wxapi.bean;

/**
 * 微信 sns/userinfo 的结果
 */
public class WXUserInfo {
    public String openid;
    public String nickname;
    /**
     * 1 男, 2 女, 0 未知
     */
    public int sex;
    public String headimgurl;
}
