// Stand-in for the QQ open SDK (com.tencent.tauth), a sign-in and share service that needs the QQ
// app: here a login is granted at once, with an openid made once for this device and kept in its
// preferences and a fresh access token; a share opens QQ's share screen (an activity for result)
// and is answered when the app hands that result to onActivityResultData. Answers come on the main
// thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static final String EXPIRES_IN = String.valueOf(90 * 24 * 3600);

    private final SharedPreferences preferences;

    private final QQToken token = new QQToken();

    private Tencent(String appId, Context context) {
        preferences = context.getSharedPreferences("tencent_" + appId, Context.MODE_PRIVATE);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * The answer is {ret, openid, access_token, expires_in}; the session holds the new token.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = preferences.getString("openid", null);
        if (openId == null) {
            openId = newId();
            preferences.edit().putString("openid", openId).apply();
        }
        String accessToken = newId();
        token.setOpenId(openId);
        token.setAccessToken(accessToken, EXPIRES_IN);
        try {
            answer(listener, new JSONObject().put("ret", 0).put("openid", openId)
                    .put("access_token", accessToken).put("expires_in", EXPIRES_IN), null);
        } catch (JSONException e) {
            answer(listener, null, new UiError(-4, e.getMessage(), null));
        }
        return 0;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    /** The request code of QQ's share screen. */
    public static final int REQUEST_QQ_SHARE = 10103;

    /**
     * A share needs a targetUrl; QQ's share screen gets the params as extras and is started for
     * its result.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (TextUtils.isEmpty(params.getString("targetUrl"))) {
            answer(listener, null, new UiError(-6, "targetUrl is empty", null));
            return;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).putExtras(params), REQUEST_QQ_SHARE);
    }

    /**
     * The result of the share screen: RESULT_OK is a share taken, {ret: 0}; another is a cancel.
     * Any other request is not this SDK's: false, and no answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, final IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                });
            }
            return true;
        }
        try {
            answer(listener, new JSONObject().put("ret", 0), null);
        } catch (JSONException e) {
            answer(listener, null, new UiError(-4, e.getMessage(), null));
        }
        return true;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /**
     * Posts response (or error, when not null) to listener, which may be null.
     */
    public static void answer(final IUiListener listener, final Object response, final UiError error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onComplete(response);
                }
            }
        });
    }
}
