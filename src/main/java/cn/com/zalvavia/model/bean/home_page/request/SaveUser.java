/*
 * Serializable user fields for a profile save, with the birth date carried as a plain string.
 */
package cn.com.zalvavia.model.bean.home_page.request;

import java.io.Serializable;

public class SaveUser implements Serializable {
    public String nickName;
    public String ico;
    public int sex;
    public String love;
    public String signName;
    public String birthDate;

}
