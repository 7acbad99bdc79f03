/*
 * Event holding the id of a room entered on purpose; it has only the default constructor, so
 * roomId is assigned afterwards.
 */
package cn.com.zalvavia.model.bean.event;

public class JumpRoomEvent {
    /**
     * 主动进入房间的id
     */
    public String roomId;
}
