/*
 * Request body carrying only the focusUserId of the user concerned.
 */
package cn.com.zalvavia.model.bean.message.request;

public class Foucs {
    public String focusUserId;
}
