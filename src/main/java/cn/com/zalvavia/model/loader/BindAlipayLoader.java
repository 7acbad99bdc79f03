/*
 * Submits the user's Alipay account, real name, card id and phone, together with a verification
 * code, to /user/saveCertInfo and tells the bind presenter when the server returns data. The five
 * values come from Bundle string keys and are copied one by one into the request bean before it is
 * serialised to JSON.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterBindAlipay;
import cn.com.zalvavia.model.bean.present.request.RequestBindAlipay;
import cn.com.zalvavia.model.bean.present.response.HttpResponseBindAlipay;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class BindAlipayLoader extends BaseLoader<HttpResponseBindAlipay, IPresenterBindAlipay> {

    public BindAlipayLoader(Context context, IPresenterBindAlipay presenterBindAlipay) {
        super(context, presenterBindAlipay);
    }

    @Override
    public HttpResponseBindAlipay loadInBackground(Bundle args) {
        // Bundle.getString returns null for a missing key, and each value is passed to the request
        // bean as it is.
        String alipayNo = args.getString("alipayNo");
        String realName = args.getString("realName");
        String cardId = args.getString("cardId");
        String phone = args.getString("phone");
        String validCode = args.getString("validCode");
        RequestBindAlipay bindAlipay = new RequestBindAlipay();
        bindAlipay.alipayNo = alipayNo;
        bindAlipay.realName = realName;
        bindAlipay.cardId = cardId;
        bindAlipay.phone = phone;
        bindAlipay.validCode = validCode;
        HttpResponseBindAlipay response = HttpUtil.getResponse("/user/saveCertInfo", JsonUtil.getJson(bindAlipay), HttpResponseBindAlipay.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseBindAlipay data) {
        // Success is judged by a non-null data payload rather than a success flag; on a null
        // response or null data the presenter is not called and no toast appears.
        if(data != null && data.data != null){
            getPresenter().bindSuccess();
        }
    }
}
