// Stand-in for the QQ open SDK (com.tencent.connect), a sign-in service: the profile of the QQ
// user signed in with token. This device's user has no QQ profile, so it is made from the openid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The answer is {ret, nickname, gender, figureurl_2}; without a valid session, an error.
     */
    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            Tencent.answer(listener, null, new UiError(100030, "not signed in", null));
            return;
        }
        try {
            Tencent.answer(listener, new JSONObject().put("ret", 0)
                    .put("nickname", "QQ" + token.getOpenId().substring(0, 6))
                    .put("gender", "男").put("figureurl_2", ""), null);
        } catch (JSONException e) {
            Tencent.answer(listener, null, new UiError(-4, e.getMessage(), null));
        }
    }
}
