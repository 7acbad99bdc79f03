/*
 * Request body with a phone number and an integer validType.
 */
package cn.com.zalvavia.model.bean.present.request;

public class RequestVerify {

    public String phone;
    public int validType;
}
