/*
 * Request that decides one application, identified by id, with the decision held in result.
 */
package cn.com.zalvavia.model.bean.family.request;

import java.io.Serializable;

public class RequestFamilyApprove implements Serializable {

    /**
     * id : 22
     * result : 0 1:同意 2:拒绝
     */

    public int id;
    public int result;

}
