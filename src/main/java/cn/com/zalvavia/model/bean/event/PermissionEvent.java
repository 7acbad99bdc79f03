/*
 * Permission request event with no fields; receivers act on its type alone.
 */
package cn.com.zalvavia.model.bean.event;

/**
 * 申请权限事件
 */
public class PermissionEvent {
    public PermissionEvent() {
    }
}
