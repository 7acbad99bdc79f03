/*
 * Looks up one room by the bundle's "roomId" and routes the first record of the reply to whichever
 * of four presenter types this loader was built with. loadInBackground serialises a
 * CurrentRoomInfoRequest to JSON and posts it. onLoadFinished checks the reply, then uses
 * instanceof tests to choose which presenter cast and setRoomInfoPreCheckResult call to make.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.activity.presenter.IPresenterP2PChat;
import cn.com.zalvavia.activity.presenter.IPresenterUserHomePage;
import cn.com.zalvavia.fragment.presenter.IPresenterMessageList;
import cn.com.zalvavia.model.bean.room.request.CurrentRoomInfoRequest;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomInfoPreCheckLoader extends BaseLoader<HttpResponseRoomInfo, IPresenterProgress> {

    public RoomInfoPreCheckLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseRoomInfo loadInBackground(Bundle bundle) {
        HttpResponseRoomInfo response = null;
        // A missing "roomId" reads as 0 and is still sent.
        int roomId = bundle.getInt("roomId");
        CurrentRoomInfoRequest arg = new CurrentRoomInfoRequest();
        arg.roomId = roomId;
        response = HttpUtil.getResponse("/room/findRoomInfo", JsonUtil.getJson(arg), HttpResponseRoomInfo.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseRoomInfo response) {
        if (response != null && response.data != null && response.data.size() > 0) {
            // The checks run in order and the first match wins. A presenter of none of these four
            // types gets a valid reply silently, with no callback and no toast.
            if (getPresenter() instanceof IPresenterMessageList) {
                ((IPresenterMessageList) getPresenter()).setRoomInfoPreCheckResult(response.data.get(0));
            } else if (getPresenter() instanceof IPresenterUserHomePage) {
                ((IPresenterUserHomePage) getPresenter()).setRoomInfoPreCheckResult(response.data.get(0));
            } else if (getPresenter() instanceof IPresenterP2PChat) {
                ((IPresenterP2PChat) getPresenter()).setRoomInfoPreCheckResult(response.data.get(0));
            } else if (getPresenter() instanceof IPresenterFamilyDetail) {
                ((IPresenterFamilyDetail) getPresenter()).setRoomInfoPreCheckResult(response.data.get(0));
            }
        } else {
            ToastUtil.show("预检查房间密码失败");
        }
    }

}
