/*
 * Requests a verification code for a phone number on behalf of an IPresenterBindAlipay presenter.
 * loadInBackground copies the bundle's "phone" and "validType" into a RequestVerify and posts it
 * as JSON to /user/validCode. onLoadFinished returns early when the response or its data is null.
 * In every case it passes nothing on to the presenter and shows no toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterBindAlipay;
import cn.com.zalvavia.model.bean.present.request.RequestVerify;
import cn.com.zalvavia.model.bean.present.response.HttpResponseVerify;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class VerifyLoader extends BaseLoader<HttpResponseVerify, IPresenterBindAlipay> {

    public VerifyLoader(Context context, IPresenterBindAlipay presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseVerify loadInBackground(Bundle bundle) {
        String phone = bundle.getString("phone");
        // getInt yields 0 if "validType" is absent, and 0 is then sent as the type.
        int validType = bundle.getInt("validType");

        RequestVerify arg = new RequestVerify();
        arg.phone = phone;
        arg.validType = validType;

        // 获取验证码
        HttpResponseVerify response = HttpUtil.getResponse("/user/validCode", JsonUtil.getJson(arg), HttpResponseVerify.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseVerify response) {
        if (response == null || response.data == null) {
            return;
        }
    }
}
