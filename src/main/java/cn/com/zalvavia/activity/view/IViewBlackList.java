/*
 * Declares the callback a black-list screen implements, through which its presenter hands over
 * chat-room members to display.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterBlackList;

import com.module.uiframe.view.IViewProgress;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface IViewBlackList extends IViewProgress<IPresenterBlackList> {
    /**
     * 显示黑名单列表
     * @param blackList 黑名单列表
     */
    void setBlackList(List<ChatRoomMember> blackList);
}
