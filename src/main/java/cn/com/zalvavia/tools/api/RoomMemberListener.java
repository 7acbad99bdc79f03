/*
 * Callbacks for chat room members entering and leaving, each with the triggering ChatRoomMessage.
 */
package cn.com.zalvavia.tools.api;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 房间人员监听器接口
 */

public interface RoomMemberListener {

    void onMemberEnter(ChatRoomMessage chatRoomMessage);

    void onMemberExit(ChatRoomMessage chatRoomMessage);

}
