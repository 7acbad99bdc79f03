/*
 * Presenter contract for IViewBlackList; its one added call, remove, takes a NetEase chat-room
 * member.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewBlackList;

import com.module.uiframe.presenter.IPresenterProgress;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public interface IPresenterBlackList extends IPresenterProgress<IViewBlackList> {
    void remove(ChatRoomMember item);
}
