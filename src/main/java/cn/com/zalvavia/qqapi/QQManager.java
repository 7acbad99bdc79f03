/*
 * Wraps one static Tencent SDK instance for QQ login, user info lookup, session restoring and
 * sharing. init must run first: it stores the context and creates the instance, and every later
 * method reads that shared static state. If creation threw, regToQQ only prints the stack trace
 * and leaves the instance null. login and setQQLogin then do nothing, while shareToQQ shows a
 * toast instead.
 */
package cn.com.zalvavia.qqapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;

import com.module.tools.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQManager {

    private static final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Kept statically so regToQQ can be called again later without a context argument.
     */
    private static Context context;

    private static Tencent tencent;

    public static void init(Context context) {
        QQManager.context = context;
        regToQQ();
    }

    public static void regToQQ() {
        try {
            tencent = Tencent.createInstance(APP_ID, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void login(Activity activity, IUiListener listener) {
        if (tencent != null) {
            tencent.login(activity, "all", listener);
        }
    }

    public static void getQQLoginInfo(Activity activity, IUiListener listener) {
        // Builds the user-info request from the token held by the shared instance, so a login or
        // setQQLogin is expected to come before this call.
        UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
        userInfo.getUserInfo(listener);
    }

    public static void setQQLogin(QQLogin qqLogin) {
        if (tencent != null) {
            tencent.setOpenId(qqLogin.openid);
            // expires_in is passed on exactly as stored in the login result, as a string.
            tencent.setAccessToken(qqLogin.access_token, qqLogin.expires_in);
        }
    }

    public static void shareToQQ(final BrowserActivity activity, String url, String title, String summary, String imageUrl) {
        if (tencent != null && (!tencent.isSessionValid() || tencent.getOpenId() != null)) {
            // An empty or null url stops the share with a toast before any parameters are built.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show("分享链接为空");
            } else {
                // The bundle keys are the share parameters handed to Tencent.shareToQQ; the app
                // name is read from the activity's resources.
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", summary);
                params.putString("targetUrl", url);
                params.putString("imageUrl", imageUrl);
                params.putString("appName", activity.getResources().getString(R.string.app_name));
                // A null listener means the outcome of the share is not reported back to this
                // code.
                tencent.shareToQQ(activity, params, null);
            }
        } else {
            ToastUtil.show("还未安装QQ,请安装后重试.");
        }
    }
}
