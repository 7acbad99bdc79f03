/*
 * Event with no fields, signalling IM login by its type alone.
 */
package cn.com.zalvavia.model.bean.event;

public class IMLoginEvent {
    public IMLoginEvent() {
    }
}
