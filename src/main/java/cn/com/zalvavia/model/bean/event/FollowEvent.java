/*
 * Follow event with no fields; only its arrival carries meaning.
 */
package cn.com.zalvavia.model.bean.event;

/**
 * 关注事件
 */
public class FollowEvent {
    public FollowEvent() {
    }
}
