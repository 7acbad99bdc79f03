/*
 * Plain data holder for a user profile that sits apart from the user package's UserInfo, which is
 * the one UserHomePageData holds. It keeps identity, room, family, login, level and follower
 * fields, and several of its ids are stored as strings.
 */
package cn.com.zalvavia.model.bean.home_page;

public class UserInfo {
    public String effectId;
    public int userNo;
    public String ico;
    public String certStatus;
    public String effectGoodsId;
    public String familyName;
    public String love;
    public String enabled;
    public String createTime;
    public String yxToken;
    public int userType;
    public int fansNum;
    public String roomName;
    public int id;
    public int focusNum;
    public String nickName;
    public int sex;
    public String levelName;
    public String loginTime;
    public int roomId;
    public String loginDeviceNo;
    public String familyId;
    public String birthDate;
    public String curRoomId;
    public String signName;
    public int userLevelId;
    public String deivceNo;
}
