/*
 * Callbacks for room notifications: quitting (flagged if kicked out), refetching room info, and
 * topic or name changes.
 */
package cn.com.zalvavia.tools.api;

/**
 * 房间通知监听
 */

public interface RoomNotificationListener {

    void quitChatRoom(boolean isKickedOut);

    void fetchRoomInfo();

    void updateTopic(String newTopic);

    void updateRoomName(String newName);

}
