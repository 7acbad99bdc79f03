/*
 * Posts a global notice, built by the caller as JSON under the bundle's "json" key. The result is
 * reported only by toast; the room presenter is never called back.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoom;
import cn.com.zalvavia.model.bean.global.response.HttpResponseGlobalMessage;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class SendGlobalMessageLoader extends BaseLoader<HttpResponseGlobalMessage, IPresenterRoom> {

    public SendGlobalMessageLoader(Context context, IPresenterRoom presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseGlobalMessage loadInBackground(Bundle bundle) {
        HttpResponseGlobalMessage response = null;
        String json = bundle.getString("json");
        response = HttpUtil.getResponse("/ad/msg/put", json, HttpResponseGlobalMessage.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseGlobalMessage response) {
        // Success needs both the success flag and non-null data. If either is missing, the failure
        // toast is shown.
        if (response != null && response.success && response.data != null) {
            ToastUtil.show("发送全局通知成功");
        } else {
            ToastUtil.show("发送全局通知失败");
        }
    }
}
