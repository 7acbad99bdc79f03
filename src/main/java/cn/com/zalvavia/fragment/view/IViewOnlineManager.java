/*
 * Contract for a screen that displays chat room members, given as nimlib ChatRoomMember objects,
 * in a single call.
 */
package cn.com.zalvavia.fragment.view;

import cn.com.zalvavia.fragment.presenter.IPresenterOnlineManager;

import com.module.uiframe.view.IViewProgress;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface IViewOnlineManager extends IViewProgress<IPresenterOnlineManager> {

    void setChatRoomMemberList(List<ChatRoomMember> members);
}
