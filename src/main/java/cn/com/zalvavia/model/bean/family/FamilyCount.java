/*
 * Serializable member count of one family, comparing currentPerson with the cap maxPerson, for
 * example 27 members out of 300.
 */
package cn.com.zalvavia.model.bean.family;

import java.io.Serializable;

public class FamilyCount implements Serializable {


    /**
     * familyId : 2
     * currentPerson : 27
     * maxPerson : 300
     */

    public int familyId;
    public int currentPerson;
    public int maxPerson;

}
