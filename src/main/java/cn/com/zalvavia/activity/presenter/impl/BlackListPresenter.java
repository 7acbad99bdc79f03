/*
 * Shows and edits the black list of the current chat room through ChatRoomManager. On start it
 * queries the room's members and keeps only those that are both LIMITED and on the black list.
 * Removing a member calls addIntoBlackList with the flag false; on success the whole list is
 * fetched again, so the view always shows a fresh query rather than a locally edited list. Every
 * request needs UserCache.curRoomInfo, and without it nothing is sent.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.presenter.IPresenterBlackList;
import cn.com.zalvavia.activity.view.IViewBlackList;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class BlackListPresenter extends ProgressPresenter<IViewBlackList> implements IPresenterBlackList {

    public BlackListPresenter(AppCompatActivity context, IViewBlackList view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        getChatRoomBlackList();
    }

    public void getChatRoomBlackList() {
        // With no current room there is no request, and the view keeps whatever list it had.
        if (UserCache.curRoomInfo != null) {
            ChatRoomManager.getChatRoomMemberList(String.valueOf(UserCache.curRoomInfo.id), MemberQueryType.NORMAL, 0, new ChatRoomBlackListCallback());
        }
    }

    @Override
    public void remove(ChatRoomMember data) {
        if (UserCache.curRoomInfo != null) {
            // Passing false to addIntoBlackList takes the account off the list rather than adding
            // it.
            ChatRoomManager.addIntoBlackList(String.valueOf(UserCache.curRoomInfo.id), data.getAccount(), false, new RemoveFromBlackListCallback());
        }
    }

    class ChatRoomBlackListCallback extends RequestCallbackWrapper<List<ChatRoomMember>> {

        @Override
        public void onResult(int code, List<ChatRoomMember> datas, Throwable exception) {
            // A null result leaves the view untouched; an empty one sets an empty list.
            if (datas == null) {
                return;
            }
            List<ChatRoomMember> blackList = new ArrayList<>();
            for (ChatRoomMember temp : datas) {
                // Both conditions must hold. A LIMITED member not on the black list, or a listed
                // member of another type, is left out.
                if (temp.getMemberType() == MemberType.LIMITED && temp.isInBlackList()) {
                    blackList.add(temp);
                }
            }
            getView().setBlackList(blackList);
        }

    }

    class RemoveFromBlackListCallback implements RequestCallback<ChatRoomMember> {
        @Override
        public void onSuccess(ChatRoomMember param) {
            ToastUtil.show("移除成功");
            // Reloads from the server so the removed member disappears from the view.
            getChatRoomBlackList();
        }

        @Override
        public void onFailed(int code) {

        }

        @Override
        public void onException(Throwable exception) {

        }
    }

}
