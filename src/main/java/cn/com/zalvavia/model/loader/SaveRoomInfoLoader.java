/*
 * Saves room settings by posting the prebuilt JSON from the bundle's "json" key to the room update
 * endpoint. onLoadFinished shows a success toast and calls onSaveSuccess on the room-setting
 * presenter, or shows a failure toast without notifying the presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSetting;
import cn.com.zalvavia.model.bean.room.response.HttpResponseSaveRoomInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class SaveRoomInfoLoader extends BaseLoader<HttpResponseSaveRoomInfo, IPresenterRoomSetting> {

    public SaveRoomInfoLoader(Context context, IPresenterRoomSetting presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseSaveRoomInfo loadInBackground(Bundle bundle) {
        HttpResponseSaveRoomInfo response = null;
        // The caller serialises the room fields. A missing key gives a null body, which is passed
        // to HttpUtil as it is.
        String json = bundle.getString("json");
        response = HttpUtil.getResponse("/room/updateRoomInfo", json, HttpResponseSaveRoomInfo.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseSaveRoomInfo response) {
        // Only a reply whose success flag is set counts as saved.
        if (response != null && response.success) {
            ToastUtil.show("保存房间信息成功");
            getPresenter().onSaveSuccess();
        } else {
            ToastUtil.show("保存房间信息失败");
        }
    }

}
