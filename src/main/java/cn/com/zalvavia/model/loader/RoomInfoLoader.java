/*
 * Fetches room info over HTTP with no request body, ignoring the bundle. Only the first element of
 * the reply's data list is passed to the room presenter; otherwise a failure toast is shown.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoom;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class RoomInfoLoader extends BaseLoader<HttpResponseRoomInfo, IPresenterRoom> {

    public RoomInfoLoader(Context context, IPresenterRoom presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseRoomInfo loadInBackground(Bundle bundle) {
        HttpResponseRoomInfo response = null;
        response = HttpUtil.getResponse("/user/findRoomInfo", null, HttpResponseRoomInfo.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseRoomInfo response) {
        // An empty list is treated as a failure like null, because get(0) would otherwise throw.
        if (response != null && response.data != null && response.data.size() > 0) {
            getPresenter().setRoomInfo(response.data.get(0));
        } else {
            ToastUtil.show("加载房间信息失败");
        }
    }

}
