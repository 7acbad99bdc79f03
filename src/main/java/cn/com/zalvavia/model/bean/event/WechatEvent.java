/*
 * WeChat event with no fields; receivers react to its type alone.
 */
package cn.com.zalvavia.model.bean.event;

public class WechatEvent {
    public WechatEvent() {
    }
}
