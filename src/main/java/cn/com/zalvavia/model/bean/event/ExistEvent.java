/*
 * Empty event object for a second exit; receivers react to its type alone.
 */
package cn.com.zalvavia.model.bean.event;

/**
 * 二次退出事件
 */
public class ExistEvent {
    public ExistEvent() {
    }
}
