/*
 * Static wrapper around the WeChat open SDK and two web API calls made with OkHttp. init must run
 * first. Until then api is null, so isWXAppInstalled and handleIntent return false and
 * sendOauthRequest would throw NullPointerException. Login runs as: sendOauthRequest, then WeChat,
 * then WXEntryActivity.onResp, then getAccessToken, which exchanges the code for a token, then
 * getUserInfo, which stores the profile in UserManage and posts WechatEvent. A failure at either
 * HTTP step shows a toast and ends the flow.
 */
package cn.com.zalvavia.wxapi;

import android.content.Context;
import android.content.Intent;

import cn.com.zalvavia.model.bean.event.WechatEvent;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.wxapi.bean.WXAccessToken;
import cn.com.zalvavia.wxapi.bean.WXUserInfo;

import com.module.tools.network.BaseCallback;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 微信: 登录授权, 用授权 code 换 access_token 和用户信息, 分享. init 要先调用
 */
public class WXManager {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    private static IWXAPI api;

    /**
     * One client is shared by both requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void init(Context context) {
        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static boolean isWXAppInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    /**
     * 拉起微信授权, 结果回到 WXEntryActivity
     */
    public static void sendOauthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns this state value in SendAuth.Resp.
        req.state = "login";
        api.sendReq(req);
    }

    /**
     * 分享网页: 链接是 pictureUrl
     *
     * @param type true 朋友圈, false 聊天
     */
    public static void shareToWechat(boolean type, String title, String description, String pictureUrl) {
        if (!isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // pictureUrl becomes the page link, so the shared card opens that address.
        webpage.webpageUrl = pictureUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time makes each transaction id distinct.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // For example, type true posts to Moments (WXSceneTimeline) and false sends to a chat
        // (WXSceneSession).
        req.scene = type ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    static boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api != null && api.handleIntent(intent, handler);
    }

    /**
     * 用授权 code 换 access_token, 再取用户信息; 都存进 UserManage 后发 WechatEvent
     */
    static void getAccessToken(String code) {
        String url = ACCESS_TOKEN_URL + "?appid=" + APP_ID + "&secret=" + APP_SECRET + "&code=" + code
                + "&grant_type=authorization_code";
        // enqueue is asynchronous; the result arrives in onSuccess or onFailure.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                WXAccessToken token = JsonUtil.getBean(result, WXAccessToken.class);
                // An error reply parses without access_token and its errmsg is shown. A body that
                // does not parse gives null, and the raw body is shown instead.
                if (token == null || token.access_token == null) {
                    onFailure(token == null ? result : token.errmsg);
                    return;
                }
                // The token is stored before the user info request, so UserManage keeps it even if
                // the second step fails.
                UserManage.getInstance().setAccessToken(token);
                getUserInfo(token);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show("微信登录失败\n" + message);
            }
        });
    }

    private static void getUserInfo(WXAccessToken token) {
        // The openid from the token reply identifies the user whose profile is fetched.
        String url = USER_INFO_URL + "?access_token=" + token.access_token + "&openid=" + token.openid;
        client.newCall(new Request.Builder().url(url).build()).enqueue(new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                WXUserInfo userInfo = JsonUtil.getBean(result, WXUserInfo.class);
                // A reply without openid is treated as an error and its raw body is shown.
                if (userInfo == null || userInfo.openid == null) {
                    onFailure(result);
                    return;
                }
                UserManage.getInstance().setWxUserInfo(userInfo);
                // Posted only after both steps succeed. The event carries no data, so listeners
                // read UserManage.
                EventBus.getDefault().post(new WechatEvent());
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show("微信登录失败\n" + message);
            }
        });
    }
}
