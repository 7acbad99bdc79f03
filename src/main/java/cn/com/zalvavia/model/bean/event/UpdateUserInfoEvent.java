/*
 * Event with no fields, marking a change to user info by its type alone.
 */
package cn.com.zalvavia.model.bean.event;

/**
 * 修改用户信息事件
 */
public class UpdateUserInfoEvent {
    public UpdateUserInfoEvent() {
    }
}
