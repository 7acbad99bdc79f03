/*
 * Checks the server for a newer app version. loadInBackground sends the bundle's "versionCode" to
 * /sys/queryNewVersion. onLoadFinished hands the first returned Version to the presenter's
 * setServerVersion. The presenter's runtime type decides what happens on an empty result: an
 * IPresenterSetting presenter gets an "already the latest version" toast, while an IPresenterMain
 * presenter gets no message.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterMain;
import cn.com.zalvavia.activity.presenter.IPresenterSetting;
import cn.com.zalvavia.model.bean.setting.Version;
import cn.com.zalvavia.model.bean.setting.request.RequestVersion;
import cn.com.zalvavia.model.bean.setting.response.HttpResponseVersion;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * description ：版本检测
 */

public class VersionLoader extends BaseLoader<HttpResponseVersion, IPresenterProgress> {

    public VersionLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseVersion loadInBackground(Bundle bundle) {
        // 1.读取当前版本号
        int versionCode = bundle.getInt("versionCode");
        // 2.请求服务器数据
        RequestVersion arg = new RequestVersion();
        arg.versionCode = versionCode;
        HttpResponseVersion response = HttpUtil.getResponse("/sys/queryNewVersion", JsonUtil.getJson(arg), HttpResponseVersion.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseVersion response) {
        // For the settings presenter, a null response or empty data is reported as being up to
        // date rather than as a failure. A presenter of neither type gets nothing.
        if (getPresenter() instanceof IPresenterSetting) {
            if (response == null || response.data == null || response.data.size() == 0) {
                ToastUtil.show("当前已是最新版本");
                return;
            }

            Version version = response.data.get(0);

            ((IPresenterSetting) getPresenter()).setServerVersion(version);

        } else if (getPresenter() instanceof IPresenterMain) {
            // The main presenter path returns here without any toast, so an empty result is
            // silent.
            if (response == null || response.data == null || response.data.size() == 0) {
                return;
            }
            Version version = response.data.get(0);
            ((IPresenterMain) getPresenter()).setServerVersion(version);
        }
    }
}
