/*
 * Fetches one user's home page data for whichever of three presenter kinds started the load.
 * loadInBackground posts the bundle's "id" as userId to /user/myIndex. onLoadFinished rejects a
 * null response, a null or empty data list, and a null first entry, all with the same toast. It
 * then passes the first entry on. The presenter is held only as IPresenterProgress, so
 * onLoadFinished dispatches by runtime type to IPresenterUserHomePage, IPresenterEditHomePage or
 * IPresenterMain before calling setUserHomePageData.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterEditHomePage;
import cn.com.zalvavia.activity.presenter.IPresenterMain;
import cn.com.zalvavia.activity.presenter.IPresenterUserHomePage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.home_page.request.GetUserHomePageData;
import cn.com.zalvavia.model.bean.home_page.response.HttpResponseUserHomePage;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

/**
 * description ：获取个人主页内容
 */

public class UserHomePageDataLoader extends ProgressLoader<HttpResponseUserHomePage, IPresenterProgress> {

    public UserHomePageDataLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseUserHomePage loadInBackground(Bundle bundle) {
        GetUserHomePageData arg = new GetUserHomePageData();
        // A missing "id" key gives null, which is assigned as userId unchanged.
        arg.userId = bundle.getString("id");
        HttpResponseUserHomePage response = HttpUtil.getResponse("/user/myIndex", JsonUtil.getJson(arg), HttpResponseUserHomePage.class);
        return response;
    }


    @Override
    public void onLoadFinished(HttpResponseUserHomePage response) {
        if (response == null) {
            ToastUtil.show("获取用户主页信息失败");
            return;
        }

        List<UserHomePageData> list = response.data;
        if (list == null || list.isEmpty()) {
            ToastUtil.show("获取用户主页信息失败");
            return;
        }

        UserHomePageData data = list.get(0);
        if (data == null) {
            ToastUtil.show("获取用户主页信息失败");
            return;
        }

        // The checks run in this order and the first match wins. A presenter of none of these
        // types receives nothing, and no toast is shown.
        if (getPresenter() instanceof IPresenterUserHomePage) {
            ((IPresenterUserHomePage) getPresenter()).setUserHomePageData(data);
        } else if (getPresenter() instanceof IPresenterEditHomePage) {
            ((IPresenterEditHomePage) getPresenter()).setUserHomePageData(data);
        } else if (getPresenter() instanceof IPresenterMain) {
            ((IPresenterMain) getPresenter()).setUserHomePageData(data);
        }
    }
}
