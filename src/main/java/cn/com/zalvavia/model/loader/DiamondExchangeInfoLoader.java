/*
 * Fetches the diamond exchange configuration from /wealth/exchargeConfig with no request body and
 * gives the first record to the exchange presenter, or shows a failure toast when the response,
 * its list or the list's contents are missing.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterExchangeDiamond;
import cn.com.zalvavia.model.bean.diamond.response.HttpResponseDiamondExchangeInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class DiamondExchangeInfoLoader extends BaseLoader<HttpResponseDiamondExchangeInfo, IPresenterExchangeDiamond> {

    public DiamondExchangeInfoLoader(Context context, IPresenterExchangeDiamond presenterExchangeDiamond) {
        super(context, presenterExchangeDiamond);
    }

    @Override
    public HttpResponseDiamondExchangeInfo loadInBackground(Bundle args) {
        HttpResponseDiamondExchangeInfo info = HttpUtil.getResponse("/wealth/exchargeConfig", null, HttpResponseDiamondExchangeInfo.class);
        return info;
    }

    @Override
    public void onLoadFinished(HttpResponseDiamondExchangeInfo data) {
        // Only element 0 is used, and any further records in the list are ignored.
        if(data == null || data.data == null || data.data.size() <= 0){
            ToastUtil.show("加载兑换信息失败");
        }else{
            getPresenter().setDiamondExchangeInfo(data.data.get(0));
        }
    }
}
