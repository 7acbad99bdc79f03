/*
 * Lists the members of a chat room whose id comes from the intent extra "roomId". Each onStart
 * fetches the members through ChatRoomManager and hands the list to the view; a failure or
 * exception leaves the view unchanged.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.presenter.IPresenterRoomMemberList;
import cn.com.zalvavia.activity.view.IViewRoomMemberList;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class RoomMemberListPresenter extends ProgressPresenter<IViewRoomMemberList> implements IPresenterRoomMemberList
{
    /**
     * Read as a String extra in doGetArgsFromIntent; onStart relies on it having been read first.
     */
    private String roomId;

    public RoomMemberListPresenter(AppCompatActivity context, IViewRoomMemberList view)
    {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent)
    {
        roomId = intent.getStringExtra("roomId");
    }

    @Override
    public void onStart()
    {
        // The fetch runs on every onStart, so coming back to the screen reloads the list.
        ChatRoomManager.fetchRoomMembers(roomId, new RequestCallback<List<ChatRoomMember>>()
        {
            @Override
            public void onSuccess(List<ChatRoomMember> param)
            {
                ((IViewRoomMemberList) getView()).setChatRoomMemberList(param);
            }

            @Override
            public void onFailed(int code)
            {

            }

            @Override
            public void onException(Throwable exception)
            {

            }
        });
    }
}
