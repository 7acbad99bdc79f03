/*
 * Event with no fields, marking an invalid login by its type alone.
 */
package cn.com.zalvavia.model.bean.event;

public class LoginInvalidEvent {

    public LoginInvalidEvent() {
    }
}
