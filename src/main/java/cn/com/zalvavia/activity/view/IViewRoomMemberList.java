/*
 * Room member list screen contract; the presenter supplies chat-room members as NetEase IM
 * ChatRoomMember objects to show.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterRoomMemberList;

import com.module.uiframe.view.IViewProgress;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface IViewRoomMemberList extends IViewProgress<IPresenterRoomMemberList> {
    /**
     * 显示房间成员列表
     * @param memberList 房间成员列表
     */
    void setChatRoomMemberList(List<ChatRoomMember> memberList);
}
