/*
 * Requests the user's stored certification info from /user/findCertInfo with no request body and
 * gives the first record to the presenter. The presenter is held as the general progress type and
 * is checked against two more specific interfaces only when the result arrives.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterBindAlipay;
import cn.com.zalvavia.activity.presenter.IPresenterIncomeBase;
import cn.com.zalvavia.model.bean.present.response.HttpResponseAlipayInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.presenter.IPresenterProgress;

public class AlipayInfoLoader extends BaseLoader<HttpResponseAlipayInfo, IPresenterProgress> {

    public AlipayInfoLoader(Context context, IPresenterProgress presenterProgress) {
        super(context, presenterProgress);
    }

    @Override
    public HttpResponseAlipayInfo loadInBackground(Bundle args) {
        HttpResponseAlipayInfo response = HttpUtil.getResponse("/user/findCertInfo", null, HttpResponseAlipayInfo.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseAlipayInfo data) {
        // A null response, a null list and an empty list are all dropped without any message, and
        // only element 0 is used when several records arrive.
        if(data != null && data.data != null && data.data.size() > 0){
            // IPresenterIncomeBase is tested first, so a presenter implementing both interfaces is
            // called through that one; a presenter implementing neither gets nothing.
            if(getPresenter() instanceof IPresenterIncomeBase){
                ((IPresenterIncomeBase)getPresenter()).setAlipayInfo(data.data.get(0));
            }else if(getPresenter() instanceof IPresenterBindAlipay){
                ((IPresenterBindAlipay)getPresenter()).setAlipayInfo(data.data.get(0));
            }
        }
    }
}
