package cn.com.zalvavia.model.bean.event;

/**
 * 退出房间事件
 */
public class ExitRoomEvent {
    public boolean changeRoom; // true 换个房间  false 退出房间
    /**
     * roomId is not set by the constructor; assign it before posting.
     */
    public String roomId;

    public ExitRoomEvent() {
    }
}
