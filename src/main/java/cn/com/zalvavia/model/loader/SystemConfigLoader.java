package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.model.bean.setting.response.HttpResponseConfig;
import cn.com.zalvavia.qqapi.UserManage;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * Loads the system config after login. Its first value is kept in UserManage: the room screen shows
 * the treasure box unless it is 0. Failure keeps the last value, silently.
 */
public class SystemConfigLoader extends BaseLoader<HttpResponseConfig, IPresenterProgress> {

    public SystemConfigLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseConfig loadInBackground(Bundle args) {
        return HttpUtil.getResponse("/sys/config", null, HttpResponseConfig.class);
    }

    @Override
    public void onLoadFinished(HttpResponseConfig response) {
        if (response != null && response.data != null && response.data.size() > 0) {
            UserManage.getInstance().setSystemConfig(response.data.get(0));
        }
    }
}
