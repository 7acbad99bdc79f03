/*
 * Serializable link between a user and a family, holding int status and faType. Its statusTime and
 * createTime are Dates that may be null, as the sample shows for createTime.
 */
package cn.com.zalvavia.model.bean.family;

import java.io.Serializable;
import java.util.Date;

/**
 * 是否是家族数据
 */
public class IsFamilyMemberData implements Serializable {


    /**
     * id : 1
     * userId : 2
     * familyId : 1
     * status : 1
     * faType : 1
     * createTime : null
     */

    public int id;
    public int userId;
    public int familyId;
    public int status;
    public Date statusTime;
    public int faType;
    public Date createTime;
}
