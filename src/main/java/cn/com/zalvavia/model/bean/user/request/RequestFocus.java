/*
 * Serializable request body naming the user id that the focus request targets.
 */
package cn.com.zalvavia.model.bean.user.request;

import java.io.Serializable;

public class RequestFocus implements Serializable{
    public String foucsUserId;
}
