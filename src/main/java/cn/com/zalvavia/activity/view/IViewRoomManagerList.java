/*
 * Room-manager list screen contract; the presenter supplies the managers as NetEase IM
 * ChatRoomMember objects for display.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterRoomManagerList;

import com.module.uiframe.view.IViewProgress;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface IViewRoomManagerList extends IViewProgress<IPresenterRoomManagerList> {
    /**
     * 显示房间管理员列表
     * @param memberList 房间管理员列表
     */
    void setManagerList(List<ChatRoomMember> memberList);
}
