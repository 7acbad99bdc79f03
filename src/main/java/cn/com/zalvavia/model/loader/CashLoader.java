/*
 * Submits a cash withdrawal of a given amount to /wealth/cash and reports a boolean outcome to the
 * cash presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterCash;
import cn.com.zalvavia.model.bean.present.request.RequestCash;
import cn.com.zalvavia.model.bean.present.response.HttpResponseCash;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class CashLoader extends BaseLoader<HttpResponseCash, IPresenterCash> {

    public CashLoader(Context context, IPresenterCash presenterCash) {
        super(context, presenterCash);
    }

    @Override
    public HttpResponseCash loadInBackground(Bundle args) {
        // For example, 0.29 times 100 is 28.999999999999996 as a double, which Math.round turns
        // into 29 rather than 28.
        double money = args.getDouble("money");
        RequestCash cash = new RequestCash();
        // amount in cents, rounded to avoid floating point truncation
        cash.money = Math.round(money*100);
        return HttpUtil.getResponse("/wealth/cash", JsonUtil.getJson(cash), HttpResponseCash.class);
    }

    @Override
    public void onLoadFinished(HttpResponseCash data) {
        // Success means a non-empty data list; a null response, a null list or an empty list all
        // report false, so the presenter is called on every outcome.
        if(data == null || data.data == null || data.data.size() <= 0){
            getPresenter().cashSuccess(false);
        }else{
            getPresenter().cashSuccess(true);
        }
    }
}
