/*
 * Checks a room password against the server and reports the outcome to the presenter this loader
 * was created with. loadInBackground packs the bundle's "roomId" and "input" into a
 * RoomPasswordCheckRequest and posts it as JSON. onLoadFinished decides pass or fail from the
 * reply and routes the result through instanceof checks on the presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.activity.presenter.IPresenterP2PChat;
import cn.com.zalvavia.activity.presenter.IPresenterUserHomePage;
import cn.com.zalvavia.fragment.presenter.IPresenterMessageList;
import cn.com.zalvavia.fragment.presenter.IPresenterRoomPasswordCheck;
import cn.com.zalvavia.model.bean.room.request.RoomPasswordCheckRequest;
import cn.com.zalvavia.model.bean.room.response.HttpResponseArgoToken;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomPasswordCheckLoader extends BaseLoader<HttpResponseArgoToken, IPresenterProgress> {

    public RoomPasswordCheckLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseArgoToken loadInBackground(Bundle bundle) {
        HttpResponseArgoToken response = null;
        int roomId = bundle.getInt("roomId");
        // A missing "input" gives null, which is placed in the request as it is.
        String input = bundle.getString("input");
        RoomPasswordCheckRequest arg = new RoomPasswordCheckRequest();
        arg.roomId = roomId;
        arg.password = input;
        response = HttpUtil.getResponse("/room/validRoom", JsonUtil.getJson(arg), HttpResponseArgoToken.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseArgoToken response) {
        if (response != null && response.data != null) {
            // Only this presenter type receives the first token from the list and has an empty
            // list treated as a wrong password. The other four types are told true whenever data
            // is non-null, even if it is empty.
            if (getPresenter() instanceof IPresenterRoomPasswordCheck) {
                if (response.data.isEmpty()) {
                    ToastUtil.show("房间密码错误，无法进入房间！");
                } else {
                    ((IPresenterRoomPasswordCheck) getPresenter()).setCheckPasswordResult(response.data.get(0));
                }
            } else if (getPresenter() instanceof IPresenterMessageList) {
                ((IPresenterMessageList) getPresenter()).setCheckPasswordResult(true);
            } else if (getPresenter() instanceof IPresenterUserHomePage) {
                ((IPresenterUserHomePage) getPresenter()).setCheckPasswordResult(true);
            } else if (getPresenter() instanceof IPresenterP2PChat) {
                ((IPresenterP2PChat) getPresenter()).setCheckPasswordResult(true);
            } else if (getPresenter() instanceof IPresenterFamilyDetail) {
                ((IPresenterFamilyDetail) getPresenter()).setCheckPasswordResult(true);
            }
        } else {
            // A null reply or null data shows the wrong-password toast whatever the presenter
            // type. A presenter matching none of the five types gets no callback on success.
            ToastUtil.show("房间密码错误，无法进入房间！");
        }
    }

}
