/*
 * Serializable profile edit payload, and unlike SaveUser it keeps the birth date as a Date instead
 * of a string.
 */
package cn.com.zalvavia.model.bean.home_page.request;

import java.io.Serializable;
import java.util.Date;

public class Profile4Save implements Serializable {
    public String ico;
    public String nickName;
    public int sex;
    public String love;
    public String signName;
    public Date birthDate;
}
