/*
 * Logs the user in. loadInBackground builds a Login request from bundle values, records it with
 * UserManage, then posts it as JSON to "/logon/login". onLoadFinished routes the first returned
 * profile to whichever kind of presenter it was given, login or settings. On failure it shows a
 * toast and, for settings, asks the presenter to dismiss.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterLogin;
import cn.com.zalvavia.activity.presenter.IPresenterSetting;
import cn.com.zalvavia.model.bean.user.request.Login;
import cn.com.zalvavia.model.bean.user.response.HttpResponseProfile;
import cn.com.zalvavia.qqapi.UserManage;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class LoginLoader extends ProgressLoader<HttpResponseProfile, IPresenterProgress> {
    public LoginLoader(Context context, IPresenterProgress listener) {
        super(context, listener);
    }


    @Override
    public HttpResponseProfile loadInBackground(Bundle args) {
        // Before anything else, the value stored under the key named by R.string.host is
        // overwritten with an empty string.
        SharedPreferenceUtil.saveString(MainApplication.getInstance()
                .getResources().getString(
                        R.string.host), "");

        //获取登录信息
        String title = args.getString("title");
        // getInt returns 0 when the key is absent, so a missing gender or category becomes 0, and
        // missing strings become null; args itself must not be null.
        int sex = args.getInt("gender");
        int category = args.getInt("category");
        String ico = args.getString("ico");

        Login login = new Login(category);
        login.nickName = title;
        login.sex = sex;
        login.ico = ico;

        // The Login is handed to UserManage before the request, so it is recorded even when the
        // request fails.
        UserManage.getInstance().setLogin(login);
        //调用后台登录
        HttpResponseProfile responseProfile = HttpUtil.getResponse("/logon/login",
                JsonUtil.getJson(login), HttpResponseProfile.class);
        return responseProfile;

    }

    @Override
    public void onLoadFinished(HttpResponseProfile profileHttpResponse) {
        if (null != profileHttpResponse && null != profileHttpResponse.data && profileHttpResponse.data.size() > 0){
            // The first matching interface wins, and a presenter of any other type gets no profile
            // on success.
            if (getPresenter() instanceof IPresenterLogin){
                ((IPresenterLogin)getPresenter()).setProfile(profileHttpResponse.data.get(0));
            }else if (getPresenter() instanceof IPresenterSetting){
                ((IPresenterSetting) getPresenter()).setProfile(profileHttpResponse.data.get(0));
            }
        } else {
            ToastUtil.show("登录失败");
            if (getPresenter() instanceof IPresenterSetting){
                ((IPresenterSetting) getPresenter()).setDismiss();
            }
        }

    }
}
