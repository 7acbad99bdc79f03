/*
 * Profile is a UserInfo subtype that adds no fields or behaviour.
 */
package cn.com.zalvavia.model.bean.user;

public class Profile extends UserInfo {
}
