/*
 * Serializable family member record that combines the user's profile fields, the family's leader
 * id and name, and room ids. The STATUS constants 0 to 4 are the values held in status. They cover
 * a membership from a pending application through membership to refusal, a voluntary exit or
 * removal by kick-out.
 */
package cn.com.zalvavia.model.bean.family;

import java.io.Serializable;

public class FamilyMember implements Serializable {

    /**
     * 待审核状态
     */
    public static final int STATUS_ASK_IN = 0;
    /**
     * 是家族成员状态
     */
    public static final int STATUS_IS_MEMBER = 1;
    /**
     * 拒绝状态
     */
    public static final int STATUS_REFUSE = 2;
    /**
     * 已退出（非踢出）
     */
    public static final int STATUS_QUIT = 3;
    /**
     * 踢出家族状态
     */
    public static final int STATUS_KICK_QUIT = 4;

    public String id;
    public String userId;
    public String nickName;
    public String userNo;
    public String ico;
    public String signName;
    public boolean sex;

    public String leaderId;
    public String familyName;

    /**
     * 成员状态，0.待审核 1.是家族成员 2.拒绝 3.已退出(非踢出) 4.踢出家族
     */
    public int status;
    public int userType;
    public String roomId;
    public String curRoomId;
}
