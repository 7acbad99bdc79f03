/*
 * Edits the settings of the room cached in UserCache.curRoomInfo. onStart fills the form from that
 * cache once. saveRoomInfo keeps the request in a field and runs SaveRoomInfoLoader with it as
 * JSON. onSaveSuccess then reads that field to push the new name to the chat room and closes the
 * screen, so saveRoomInfo must run before it. The manager list and blacklist are separate screens
 * opened from here.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterRoomSetting;
import cn.com.zalvavia.activity.view.IViewRoomSetting;
import cn.com.zalvavia.activity.view.impl.BlacklistActivity;
import cn.com.zalvavia.activity.view.impl.RoomManagerListActivity;
import cn.com.zalvavia.model.bean.room.request.SaveRoomInfoRequest;
import cn.com.zalvavia.model.loader.SaveRoomInfoLoader;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.HashMap;
import java.util.Map;

public class RoomSettingPresenter extends ProgressPresenter<IViewRoomSetting> implements IPresenterRoomSetting
{
    public RoomSettingPresenter(AppCompatActivity context, IViewRoomSetting view)
    {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent)
    {

    }

    /**
     * Prevents later onStart calls from refilling the form, so edits survive a return from the
     * manager list or blacklist screens.
     */
    public boolean inited;

    @Override
    public void onStart()
    {
        if (!inited)
        {
            inited = true;
            if (UserCache.curRoomInfo != null)
            {
                getView().showRoomInfo(UserCache.curRoomInfo);
            }
        }
    }

    @Override
    public void saveRoomInfo(int id, String roomName, String roomDesc, String password, int category, int sound, int effect
    )
    {
        // Kept in a field because onSaveSuccess receives no arguments and needs the saved id and
        // name.
        request = new SaveRoomInfoRequest(id, roomName, roomDesc, password, category, sound, effect);
        Bundle args = new Bundle();
        args.putString("json", JsonUtil.getJson(request));
        restartLoader(R.id.save, args, new SaveRoomInfoLoader(getContext(), this));
    }

    private SaveRoomInfoRequest request;

    @Override
    public void onSaveSuccess()
    {
        // keep the chat room's name in sync with the saved room name
        Map<String, Object> map = new HashMap<>();
        // No callback is passed, so its outcome is never checked.
        map.put("roomName", request.roomName);
        ChatRoomManager.updateRoomInfo(String.valueOf(request.id), map, null);
        // The settings screen closes only after a successful save.
        getContext().finish();
    }

    @Override
    public void jumpToManagerList()
    {
        jump_to(RoomManagerListActivity.class);
    }

    @Override
    public void jumpToBlackList()
    {
        jump_to(BlacklistActivity.class);
    }
}
