/*
 * Request body with the Alipay binding fields, including the validCode.
 */
package cn.com.zalvavia.model.bean.present.request;

public class RequestBindAlipay {

    public String alipayNo;
    public String cardId;
    public String phone;
    public String realName;
    public String validCode;
}
