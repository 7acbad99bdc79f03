/*
 * Serializable family ranking row. TYPE_THIS_WEEK (0) and TYPE_LAST_WEEK (1) tell the two weekly
 * periods apart.
 */
package cn.com.zalvavia.model.bean.family;

import java.io.Serializable;

public class FamilyData implements Serializable {

    public static final int TYPE_THIS_WEEK = 0;
    public static final int TYPE_LAST_WEEK = 1;

    public int familyId;
    public String familyName;
    public int diCount;
    public String ico;
    public int effect;
    /**
     * gap is held as a string rather than a number, so any arithmetic needs parsing first.
     */
    public String gap;
    public int personCount;
    public int sort;
}
