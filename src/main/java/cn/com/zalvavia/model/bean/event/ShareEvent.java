/*
 * Share event with no fields; its type alone carries the signal.
 */
package cn.com.zalvavia.model.bean.event;

public class ShareEvent {
    public ShareEvent() {
    }
}
