/*
 * Saves the user profile by posting the JSON string from the bundle's "json" key unchanged. On a
 * successful reply it shows a toast and tells the edit presenter through onSaveSuccess; any other
 * result only shows a failure toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterEditHomePage;
import cn.com.zalvavia.model.bean.home_page.response.HttpResponseSaveProfile;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class SaveProfileLoader extends BaseLoader<HttpResponseSaveProfile, IPresenterEditHomePage> {

    public SaveProfileLoader(Context context, IPresenterEditHomePage presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseSaveProfile loadInBackground(Bundle bundle) {
        HttpResponseSaveProfile response = null;
        // The bundle must already hold the serialised profile, because this loader builds no JSON
        // of its own. A missing key gives a null body.
        String json = bundle.getString("json");
        response = HttpUtil.getResponse("/user/saveUserInfo", json, HttpResponseSaveProfile.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseSaveProfile response) {
        // Only a reply whose success flag is set counts as saved.
        if (response != null && response.success) {
            ToastUtil.show("保存资料成功");
            getPresenter().onSaveSuccess();
        } else {
            ToastUtil.show("保存资料失败");
        }
    }

}
