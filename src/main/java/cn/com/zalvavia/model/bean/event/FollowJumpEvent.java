/*
 * Event carrying the roomId to jump to after a follow action, set once in the constructor.
 */
package cn.com.zalvavia.model.bean.event;

/**
 * 关注跳转事件
 */
public class FollowJumpEvent {

    public String roomId;

    public FollowJumpEvent(String roomId) {
        this.roomId = roomId;
    }
}
