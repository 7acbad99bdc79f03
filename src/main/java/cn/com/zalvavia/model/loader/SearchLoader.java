/*
 * Searches by the "id" string from the bundle, which is sent as the userNo field of a
 * RequestSearch. The reply's data is passed to the search presenter's setSearchRoom, and a toast
 * is shown when the reply or its data is null.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterSearch;
import cn.com.zalvavia.model.bean.discover.request.RequestSearch;
import cn.com.zalvavia.model.bean.discover.response.HttpResponseSearch;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class SearchLoader extends BaseLoader<HttpResponseSearch, IPresenterSearch> {

    public SearchLoader(Context context, IPresenterSearch presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseSearch loadInBackground(Bundle bundle) {
        HttpResponseSearch response = null;
        String id = bundle.getString("id");
        RequestSearch request = new RequestSearch();
        request.userNo = id;
        response = HttpUtil.getResponse("/index/search", JsonUtil.getJson(request), HttpResponseSearch.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseSearch response) {
        // Only a null reply or null data triggers the toast. Any non-null data is forwarded as it
        // is, so the presenter must handle a result with no matches.
        if (response != null && response.data != null) {
            getPresenter().setSearchRoom(response.data);
        } else {
            ToastUtil.show("加载装扮失败");
        }
    }

}
