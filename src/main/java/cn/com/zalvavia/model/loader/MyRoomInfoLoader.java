/*
 * Fetches the user's room info from "/user/findRoomInfo" and delivers the first entry to a
 * separate MyRoomInfoListener. The presenter is only passed to the base class and receives nothing
 * from this loader.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterMyRoomInfo;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

/**
 * 加载我的房间信息
 */
public class MyRoomInfoLoader extends BaseLoader<HttpResponseRoomInfo, IPresenterMyRoomInfo> {

    /**
     * May be null; it is assigned only in the constructor and read only in onLoadFinished.
     */
    private MyRoomInfoListener roomInfoListener;

    public MyRoomInfoLoader(Context context, IPresenterMyRoomInfo presenter, MyRoomInfoListener listener) {
        super(context, presenter);
        this.roomInfoListener = listener;
    }


    @Override
    public HttpResponseRoomInfo loadInBackground(Bundle bundle) {
        HttpResponseRoomInfo roomInfo = HttpUtil.getResponse("/user/findRoomInfo", null,
                HttpResponseRoomInfo.class);
        return roomInfo;
    }

    @Override
    public void onLoadFinished(HttpResponseRoomInfo roomInfoHttpResponse) {
        // An empty or missing list shows a toast, while a non-empty list with a null listener
        // drops the result silently.
        if (null != roomInfoHttpResponse && null != roomInfoHttpResponse.data
                && roomInfoHttpResponse.data.size() > 0){
            if (null != roomInfoListener){
                roomInfoListener.setRoomInfo(roomInfoHttpResponse.data.get(0));
            }
        }else {
            ToastUtil.show("加载房间信息失败");
        }
    }
}
