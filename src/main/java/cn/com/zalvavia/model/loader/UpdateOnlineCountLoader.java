/*
 * Reports a room's online user count to the server. loadInBackground builds an UpdateOnlineCount
 * from the bundle's "roomId", "type" and "count" ints and posts it. onLoadFinished shows a toast
 * only when no reply came back.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoom;
import cn.com.zalvavia.model.bean.room.request.UpdateOnlineCount;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

public class UpdateOnlineCountLoader extends BaseLoader<BaseHttpResponse, IPresenterRoom> {

    public UpdateOnlineCountLoader(Context context, IPresenterRoom presenter) {
        super(context, presenter);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle bundle) {
        BaseHttpResponse response = null;
        int roomId = bundle.getInt("roomId");
        int type = bundle.getInt("type");
        int count = bundle.getInt("count");
        UpdateOnlineCount request = new UpdateOnlineCount();
        request.roomId = roomId;
        // The type and count travel as strings, so a count of 3 is sent as "3". Missing keys read
        // as 0 and are sent as "0".
        request.type = String.valueOf(type);
        request.onlineNum = String.valueOf(count);
        response = HttpUtil.getResponse("/room/updateRoomOnlineUserNum", JsonUtil.getJson(request), BaseHttpResponse.class, false);
        return response;
    }

    @Override
    public void onLoadFinished(BaseHttpResponse response) {
        // A reply whose success flag is false is ignored. Only a null reply shows the toast, and
        // the presenter is never called.
        if (response == null) {
            ToastUtil.show("更新房间在线人数失败");
        }
    }

}
