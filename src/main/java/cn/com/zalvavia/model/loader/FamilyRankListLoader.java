/*
 * Loads one family ranking from /family/rank and passes the whole list to the rank-list presenter.
 * The request body is a hand-built JSON object rather than a request bean.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyRankList;
import cn.com.zalvavia.model.bean.family.response.HttpResponseFamilyData;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族排行Loader: "type" is FamilyData.TYPE_THIS_WEEK or TYPE_LAST_WEEK
 */
public class FamilyRankListLoader extends BaseLoader<HttpResponseFamilyData, IPresenterFamilyRankList> {

    public FamilyRankListLoader(Context context, IPresenterFamilyRankList presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseFamilyData loadInBackground(Bundle args) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The bundle's "type" goes straight into the body; a missing key sends 0.
            jsonObject.put("type", args.getInt("type"));
        } catch (JSONException e) {
            // If put fails, the request still goes out, carrying the empty object "{}".
            e.printStackTrace();
        }
        return HttpUtil.getResponse("/family/rank", jsonObject.toString(), HttpResponseFamilyData.class);
    }

    @Override
    public void onLoadFinished(HttpResponseFamilyData data) {
        // An empty ranking is not a failure; it reaches the presenter as an empty list.
        if (data == null || data.data == null) {
            ToastUtil.show("加载家族排行失败");
        } else {
            getPresenter().setFamilyRankList(data.data);
        }
    }
}
