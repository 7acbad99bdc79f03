/*
 * Loads profile data from /user/userInfo, sending a null request body and ignoring the bundle.
 * onLoadFinished passes the first returned entry to the presenter through setUserInfo. It checks
 * the runtime type first, trying IPresenterLoadProfile and then IPresenterMain, because the
 * presenter is held only as IPresenterProgress.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterLoadProfile;
import cn.com.zalvavia.activity.presenter.IPresenterMain;
import cn.com.zalvavia.model.bean.user.response.HttpResponseProfile;

import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * description ：加载个人资料
 */

public class UserProfileLoader extends ProgressLoader<HttpResponseProfile, IPresenterProgress> {

    public UserProfileLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseProfile loadInBackground(Bundle bundle) {
        // The body argument is null and the bundle is not read, so the request is the same
        // whatever the caller passes.
        HttpResponseProfile response = HttpUtil.getResponse("/user/userInfo", null, HttpResponseProfile.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseProfile response) {
        // A null response or null or empty data is dropped with no toast. A presenter of neither
        // type is also left untouched.
        if (response != null && response.data != null && response.data.size() > 0) {
            if (getPresenter() instanceof IPresenterLoadProfile) {
                ((IPresenterLoadProfile) getPresenter()).setUserInfo(response.data.get(0));
            } else if (getPresenter() instanceof IPresenterMain) {
                ((IPresenterMain) getPresenter()).setUserInfo(response.data.get(0));
            }
        }
    }
}
