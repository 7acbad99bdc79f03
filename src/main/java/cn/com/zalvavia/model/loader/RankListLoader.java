/*
 * Loads one of four room ranking lists, chosen by the bundle's "category", for a room id also read
 * from the bundle. loadInBackground maps the category to an endpoint path and posts a GetRankList
 * JSON body. onLoadFinished hands the data to setRankList or shows a failure toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalvavia.activity.presenter.IPresenterRankListLoad;
import cn.com.zalvavia.model.bean.room_rank_list.request.GetRankList;
import cn.com.zalvavia.model.bean.room_rank_list.response.HttpResponseRankListData;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * rank lists loader
 */
public class RankListLoader extends BaseLoader<HttpResponseRankListData, IPresenterRankListLoad> {
    public RankListLoader(Context context, IPresenterRankListLoad presenter) {
        super(context, presenter);
    }


    @Override
    public HttpResponseRankListData loadInBackground(Bundle bundle) {

        int category = bundle.getInt("category");
        //根据传入的状态 变更url
        String url = null;
        // Only 0 to 3 select a path, and a missing "category" reads as 0, so it loads the first
        // one. For example, category 2 with roomId 15 posts a GetRankList holding roomId 15 to
        // "/sort/room/chDay".
        switch (category){
            case 0:
                url = "/sort/room/conDay";
                break;
            case 1:
                url = "/sort/room/conWeek";
                break;
            case 2:
                url = "/sort/room/chDay";
                break;
            case 3:
                url = "/sort/room/chWeek";
                break;
        }

        //发起网络请求
        HttpResponseRankListData data = null;

        // Any other category leaves url null, which TextUtils.isEmpty treats as empty; no request
        // is made, null is returned, and the result is the failure toast.
        if (!TextUtils.isEmpty(url)){
            // roomId is read only once a path is chosen, and it is 0 when absent.
            int roomId = bundle.getInt("roomId");

            GetRankList getRankList = new GetRankList();
            getRankList.roomId = roomId;

            data = HttpUtil.getResponse(url, JsonUtil.getJson(getRankList),
                    HttpResponseRankListData.class);
        }
        return data;
    }

    @Override
    public void onLoadFinished(HttpResponseRankListData rankListDataHttpResponse) {
        if (null != rankListDataHttpResponse && null != rankListDataHttpResponse.data){
            getPresenter().setRankList(rankListDataHttpResponse.data);
        }else {
            ToastUtil.show("加载排行榜失败");
        }
    }
}
