/*
 * Serializable profile of a family leader. Its snake_case field names differ from the camelCase
 * used by the other beans here, so its JSON keys come in that form.
 */
package cn.com.zalvavia.model.bean.family;

import java.io.Serializable;

/**
 * 家族族长
 */
public class FamilyLeaderInfo implements Serializable {

    public String user_ico;
    public String user_id;
    public String nick_name;
    public String family_desc;
    public String user_no;
    public String family_name;
    public String family_ico;
    public String sign_name;
    public boolean sex;
}
