/*
 * Plain field holder for a user's account and profile data, received through HttpResponseProfile
 * and extended by Profile. SmallProfile copies its id, ico, nickName, signName and levelName.
 */
package cn.com.zalvavia.model.bean.user;

public class UserInfo {
    public String deivceNo;
    public String birthDate;    //生日
    public String userNo;       //用户号
    public String yxToken;
    public String signName;     //个性标签
    public int roomId;          //房间号
    public String loginDeviceNo;
    public String effectId;     //效果id
    public String nickName;     //昵称
    public String createTime;   //创建时间
    public int fansNum;         //粉丝数
    public int userLevelId;
    /**
     * Numeric user id; note that curRoomId is a String while roomId is an int.
     */
    public int id;          //用户id
    public String curRoomId;
    public String loginTime;    //最新登录时间
    public String love;
    public String levelName;    //等级名称
    public String ico;          //头像
    public String familyId;     //家族id
    public String familyName;   //家族名称
    public int userType;
    public int focusNum;        //关注数
    public int sex;             //性别
    public int certStatus;      //认证状态
    public String enabled;

    public String roomName;
    public String effectCarUrl;
    public String effectGoodsId;
}
