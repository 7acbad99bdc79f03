/*
 * Fetches one ranking list over HTTP for the rank-list presenter. loadInBackground maps the
 * bundle's "type" int to a ranking path and calls HttpUtil.getResponse. onLoadFinished then
 * receives that result and either hands its data to the presenter or shows a failure toast. The
 * two methods share nothing but the returned response.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalvavia.activity.presenter.IPresenterRankListLoad;
import cn.com.zalvavia.model.bean.room_rank_list.response.HttpResponseRankListData;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class RankLoader extends BaseLoader<HttpResponseRankListData, IPresenterRankListLoad> {

    public RankLoader(Context context, IPresenterRankListLoad presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseRankListData loadInBackground(Bundle bundle) {
        HttpResponseRankListData response = null;
        // Bundle.getInt yields 0 when "type" is absent, and 0 matches no case below.
        int type = bundle.getInt("type");
        String url = null;
        // Unknown types leave url empty and no request is made
        switch (type) {
            case 1:
                url = "/sort/contribution/week";
                break;
            case 5:
                url = "/sort/contribution/total";
                break;
            case 3:
                url = "/sort/charm/week";
                break;
            case 4:
                url = "/sort/charm/total";
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            response = HttpUtil.getResponse(url, null, HttpResponseRankListData.class);
        }
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseRankListData response) {
        // A skipped request, a failed call and a reply with null data all end in the toast.
        // Non-null data goes to the presenter as it is.
        if (response != null && response.data != null) {
            getPresenter().setRankList(response.data);
        } else {
            ToastUtil.show("加载排行榜失败");
        }
    }

}
