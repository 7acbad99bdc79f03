/*
 * Presenter contract for IViewRoomManagerList whose only added call, remove, takes a NetEase
 * chat-room member.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewRoomManagerList;

import com.module.uiframe.presenter.IPresenterProgress;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public interface IPresenterRoomManagerList extends IPresenterProgress<IViewRoomManagerList> {
    void remove(ChatRoomMember item);
}
