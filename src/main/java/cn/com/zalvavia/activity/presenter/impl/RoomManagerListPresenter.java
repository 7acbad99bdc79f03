/*
 * Shows and edits the admin list of the room held in UserCache.curRoomInfo. getChatRoomManagerList
 * fetches chat room members through ChatRoomManager and keeps only those of type ADMIN. remove
 * takes a member's admin role away and, on success, fetches the list again. Both methods do
 * nothing when no current room is cached, and onStart triggers the fetch each time the screen
 * starts.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.presenter.IPresenterRoomManagerList;
import cn.com.zalvavia.activity.view.IViewRoomManagerList;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerListPresenter extends ProgressPresenter<IViewRoomManagerList> implements IPresenterRoomManagerList
{
    public RoomManagerListPresenter(AppCompatActivity context, IViewRoomManagerList view)
    {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent)
    {

    }

    @Override
    public void onStart()
    {
        getChatRoomManagerList();
    }

    public void getChatRoomManagerList()
    {
        if (UserCache.curRoomInfo != null)
        {
            // The room's int id is passed as a string, and the NORMAL member query is used.
            ChatRoomManager.getChatRoomMemberList(String.valueOf(UserCache.curRoomInfo.id), MemberQueryType.NORMAL, 0, new RequestCallback<List<ChatRoomMember>>()
            {
                @Override
                public void onSuccess(List<ChatRoomMember> datas)
                {
                    List<ChatRoomMember> managerList = new ArrayList<>();
                    for (ChatRoomMember i : datas)
                    {
                        // Only admins pass this filter. A result with one admin and two ordinary
                        // members gives a one-element list; a result with no admins gives an empty
                        // list.
                        if (i.getMemberType() == MemberType.ADMIN)
                            managerList.add(i);
                    }
                    ((IViewRoomManagerList) getView()).setManagerList(managerList);
                }

                // On failure or exception the view gets null, which is distinct from the empty
                // list returned by a successful query with no admins.
                @Override
                public void onFailed(int code)
                {
                    ((IViewRoomManagerList) getView()).setManagerList(null);
                }

                @Override
                public void onException(Throwable exception)
                {
                    ((IViewRoomManagerList) getView()).setManagerList(null);
                }
            });
        }
    }

    @Override
    public void remove(ChatRoomMember member)
    {
        if (UserCache.curRoomInfo != null)
        {
            ChatRoomManager.setManager(String.valueOf(UserCache.curRoomInfo.id), member.getAccount(), false, new RequestCallback<ChatRoomMember>()
            {
                @Override
                public void onSuccess(ChatRoomMember param)
                {
                    ToastUtil.show("移除成功");
                    // Reloading after success removes the former admin from the shown list. On
                    // failure only a toast appears and the list is left as it was.
                    getChatRoomManagerList();
                }

                @Override
                public void onFailed(int code)
                {
                    ToastUtil.show("移除失败");
                }

                @Override
                public void onException(Throwable exception)
                {
                    ToastUtil.show("移除失败");
                }
            });
        }
    }
}
