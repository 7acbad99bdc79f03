/*
 * Fetches the withdrawal limit settings from /sys/cashLimit with no request body and passes the
 * first record to the cash presenter, or null when nothing usable came back.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterCash;
import cn.com.zalvavia.model.bean.present.response.HttpResponseCashSetting;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;

public class CashSettingLoader extends BaseLoader<HttpResponseCashSetting, IPresenterCash> {

    public CashSettingLoader(Context context, IPresenterCash presenterCash) {
        super(context, presenterCash);
    }

    @Override
    public HttpResponseCashSetting loadInBackground(Bundle args) {
        return HttpUtil.getResponse("/sys/cashLimit", null, HttpResponseCashSetting.class);
    }

    @Override
    public void onLoadFinished(HttpResponseCashSetting data) {
        // The presenter is called on failure as well, with null, so setCashSetting has to accept a
        // missing setting.
        if(data == null || data.data == null || data.data.size() <= 0){
            getPresenter().setCashSetting(null);
        }else{
            getPresenter().setCashSetting(data.data.get(0));
        }
    }
}
