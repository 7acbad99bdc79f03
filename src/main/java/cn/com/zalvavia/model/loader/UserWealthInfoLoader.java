/*
 * Fetches wealth information from /wealth/findUserWealth with a null request body, ignoring the
 * bundle. onLoadFinished passes the first entry of the returned data to the presenter's
 * setUserWealth. It shows a failure toast when the response is missing or its data is null or
 * empty.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterUserWealthInfo;
import cn.com.zalvavia.model.bean.user.response.HttpResponseUserWealthInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

/**
 * description ：加载登录用户的财富信息
 */

public class UserWealthInfoLoader extends BaseLoader<HttpResponseUserWealthInfo, IPresenterUserWealthInfo> {


    public UserWealthInfoLoader(Context context, IPresenterUserWealthInfo presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseUserWealthInfo loadInBackground(Bundle bundle) {
        // 请求服务器数据
        HttpResponseUserWealthInfo response = HttpUtil.getResponse("/wealth/findUserWealth", null, HttpResponseUserWealthInfo.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseUserWealthInfo response) {
        // The size() <= 0 test works as an emptiness check. Only the first entry is delivered, and
        // later entries are ignored.
        if (response == null || response.data == null || response.data.size() <= 0) {
            ToastUtil.show("加载财富信息失败");
            return;
        }

        getPresenter().setUserWealth(response.data.get(0));
    }
}
