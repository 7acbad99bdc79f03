/*
 * Calls "/logon/logout" with no body. Only when the response reports code 1200 with its success
 * flag set does it call logoutSuccess on the settings presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterSetting;
import cn.com.zalvavia.model.bean.user.response.HttpResponseProfile;

import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;

/**
 * 退出登录加载
 */
public class LogoutLoader extends ProgressLoader<HttpResponseProfile, IPresenterSetting> {
    public LogoutLoader(Context context,IPresenterSetting presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseProfile loadInBackground(Bundle bundle) {

        HttpResponseProfile logout = HttpUtil.getResponse("/logon/logout", null,
                HttpResponseProfile.class);

        return logout;
    }

    @Override
    public void onLoadFinished(HttpResponseProfile logoutHttpResponse) {
        // Any other outcome, including a null response, does nothing: there is no toast and no
        // callback, so the settings screen hears nothing on failure.
        if (null != logoutHttpResponse && logoutHttpResponse.code == 1200 && logoutHttpResponse.success){
            getPresenter().logoutSuccess();
        }
    }
}
