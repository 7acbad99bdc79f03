package cn.com.zalvavia.wxapi.bean;

/**
 * 微信 sns/oauth2/access_token 的结果; 出错时没有 access_token, 只有 errmsg
 */
public class WXAccessToken {
    public String access_token;
    public String openid;
    public String errmsg;
}
