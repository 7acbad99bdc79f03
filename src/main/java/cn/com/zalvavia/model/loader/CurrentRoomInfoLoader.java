/*
 * Loads the details of one room by id from /room/findRoomInfo and gives the first record to a
 * MyRoomInfoListener supplied at construction, not to the room presenter. A failed or empty
 * response shows a toast instead.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoom;
import cn.com.zalvavia.model.bean.room.request.CurrentRoomInfoRequest;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class CurrentRoomInfoLoader extends BaseLoader<HttpResponseRoomInfo, IPresenterRoom> {

    /**
     * May be null, and in that case a successful response is discarded without notice.
     */
    private MyRoomInfoListener myRoomInfoListener;

    public CurrentRoomInfoLoader(Context context, IPresenterRoom presenterRoom, MyRoomInfoListener myRoomInfoListener) {
        super(context, presenterRoom);
        this.myRoomInfoListener = myRoomInfoListener;
    }

    @Override
    public HttpResponseRoomInfo loadInBackground(Bundle args) {
        // roomId is 0 when the Bundle has no such key, and it is sent as is.
        int roomId = args.getInt("roomId");
        CurrentRoomInfoRequest arg = new CurrentRoomInfoRequest();
        arg.roomId = roomId;
        HttpResponseRoomInfo response = HttpUtil.getResponse("/room/findRoomInfo", JsonUtil.getJson(arg), HttpResponseRoomInfo.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseRoomInfo data) {
        // A null response, a null list and an empty list all count as failure and show the same
        // toast.
        if (data == null || data.data == null || data.data.size() <= 0) {
            ToastUtil.show("加载房间信息失败");
        } else{
            if(myRoomInfoListener != null){
                myRoomInfoListener.setRoomInfo(data.data.get(0));
            }
        }
    }
}
