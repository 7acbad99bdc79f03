/*
 * Kick-out event with no fields; its type alone carries the signal.
 */
package cn.com.zalvavia.model.bean.event;

public class KickOutEvent {

    public KickOutEvent() {
    }
}
