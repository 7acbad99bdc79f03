/*
 * Fetches the global notice messages from /ad/msg/get, with no request body, and hands them to
 * either the room or the main presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterMain;
import cn.com.zalvavia.activity.presenter.IPresenterRoom;
import cn.com.zalvavia.model.bean.global.response.HttpResponseGlobalMessage;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 获取全局通知Loader: the messages MainActivity also polls with doPost
 */
public class GetGlobalMessageLoader extends BaseLoader<HttpResponseGlobalMessage, IPresenterProgress> {

    public GetGlobalMessageLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseGlobalMessage loadInBackground(Bundle args) {
        // The bundle is ignored; the request carries no parameters.
        return HttpUtil.getResponse("/ad/msg/get", null, HttpResponseGlobalMessage.class);
    }

    @Override
    public void onLoadFinished(HttpResponseGlobalMessage response) {
        // Failure stays silent, as in MainActivity's poll.
        if (response != null && response.success && response.data != null) {
            // The room interface is checked first, so a presenter that implements both gets only
            // the room call. One that implements neither gets nothing.
            if (getPresenter() instanceof IPresenterRoom) {
                ((IPresenterRoom) getPresenter()).setGlobalMessage(response.data);
            } else if (getPresenter() instanceof IPresenterMain) {
                ((IPresenterMain) getPresenter()).setGlobalMessage(response.data);
            }
        }
    }
}
