/*
 * Request for the member count of the family named by familyId.
 */
package cn.com.zalvavia.model.bean.family.request;

import java.io.Serializable;

public class RequestFamilyCount implements Serializable {

    /**
     * familyId : 2
     */

    public int familyId;
}
