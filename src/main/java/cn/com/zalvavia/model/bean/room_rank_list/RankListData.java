/*
 * One rank list row with user identity, avatar, sex flag, a diCount tally and a favorUserId.
 */
package cn.com.zalvavia.model.bean.room_rank_list;

import java.io.Serializable;

public class RankListData implements Serializable{
    public String ico;
    public String nickName;
    public int diCount;
    public String userId;
    public String userNo;

    public boolean sex;
    public String favorUserId;

    /**
     * The type codes are not grouped by period: both all-time codes come last, 4 for charm and 5
     * for contribution.
     */
    public static final int TYPE_CONTRIBUTION_DAY = 0;
    public static final int TYPE_CONTRIBUTION_WEEK = 1;
    public static final int TYPE_CHARM_DAY = 2;
    public static final int TYPE_CHARM_WEEK = 3;
    public static final int TYPE_CHARM_ALL = 4;
    public static final int TYPE_CONTRIBUTION_ALL = 5;

}
