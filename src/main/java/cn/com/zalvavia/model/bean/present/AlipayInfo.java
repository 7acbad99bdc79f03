/*
 * Serializable holder of Alipay account fields with phone, real name and a validation code;
 * cardType is a boolean and userId an int.
 */
package cn.com.zalvavia.model.bean.present;

import java.io.Serializable;

public class AlipayInfo implements Serializable {

    public String alipayNo;
    public String cardId;
    public boolean cardType;
    public String createTime;
    public String phone;
    public String realName;
    public int userId;
    public String validCode;//验证码
}
