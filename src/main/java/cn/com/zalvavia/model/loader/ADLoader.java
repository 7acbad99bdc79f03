/*
 * Fetches advertisements of one type from the /ad/byType endpoint and hands them to the discover
 * presenter. The type read in loadInBackground is kept in a field so that onLoadFinished can tell
 * the presenter which ad type the list belongs to.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.fragment.presenter.IPresenterDiscover;
import cn.com.zalvavia.model.bean.discover.request.RequestAD;
import cn.com.zalvavia.model.bean.discover.response.HttpResponseAD;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * 广告Loader
 */

public class ADLoader extends BaseLoader<HttpResponseAD, IPresenterDiscover> {

    /**
     * Written by loadInBackground and read back in onLoadFinished, so it links each request to its
     * callback.
     */
    public int type;

    public ADLoader(Context context, IPresenterDiscover presenterDiscover) {
        super(context, presenterDiscover);
    }

    @Override
    public HttpResponseAD loadInBackground(Bundle args) {
        // A missing "type" key yields 0 from Bundle.getInt, so the request is then sent as type 0.
        type = args.getInt("type");
        RequestAD ad = new RequestAD();
        ad.type = type;
        return HttpUtil.getResponse("/ad/byType", JsonUtil.getJson(ad), HttpResponseAD.class);
    }

    @Override
    public void onLoadFinished(HttpResponseAD data) {
        // A null response and a null data list both end in the same failure toast, and the
        // presenter is not called.
        if(data == null || data.data == null){
            ToastUtil.show("加载活动失败");
        }else{
            getPresenter().setAD(type, data.data);
        }
    }
}
