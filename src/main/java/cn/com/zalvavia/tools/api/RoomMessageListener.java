/*
 * Callbacks for room chat: a new message, a message to apply after a delay, a received gift, and
 * an online count change flagged by whether a member entered.
 */
package cn.com.zalvavia.tools.api;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 房间消息监听器接口
 */

public interface RoomMessageListener {

    void onMessageAdd(ChatRoomMessage message);

    void onMessageAddWithDelay(ChatRoomMessage chatRoomMessage,long dalay);

    void onReceivePresentMessage(PresentAnimationInfo presentAnimationInfo);

    void setOnlineCount(boolean memberIn);
}
