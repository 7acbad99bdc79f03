package cn.com.zalvavia.model.bean.room;

import java.io.Serializable;

/**
 * Either the ROOM_TYPE_ constants or the CATEGORY_ constants may be stored, depending on the
 * field.
 */
public class RoomInfo implements Serializable {
    //房间类型
    public static final int ROOM_TYPE_NORMAL = 0;//常规房间
    public static final int ROOM_TYPE_CASH = 1;//有钱房间

    //房间分类信息
    public static final int CATEGORY_HOT = 0;//热门
    public static final int CATEGORY_NEW = 1;//新人
    public static final int CATEGORY_FUN = 2;//娱乐
    public static final int CATEGORY_SING = 3;//歌房
    public static final int CATEGORY_FRIEND = 4;//结友


    //房间LIST分类信息
    public static final int ROOM_NEW = 1;//新人
    public static final int ROOM_FUN = 2;//娱乐
    public static final int ROOM_SING = 3;//歌房
    public static final int ROOM_FRIEND = 4;//结友

    /**
     * Stored in sound: SOUND_NORMAL (1) maps to 200 and SOUND_HIGH_QUALITY (2) to 500.
     */
    public static final int SOUND_NORMAL = 1;//正常
    public static final int SOUND_HIGH_QUALITY = 2;//高质量
    /**
     * Stored in effect.
     */
    public static final int PRESENT_ANIMATION_OPEN = 1;//开启
    public static final int PRESENT_ANIMATION_CLOSE = 0;//关闭

    public int id;//ID
    public int userId;//用户ID
    public int roomType;//房间类型
    public String createTime;//创建时间
    public String hlspullurl;//HLS拉流地址
    public String httppullurl;//HTTP拉流地址
    public int onlineCount;//在线人数
    public String roomDesc;//房间描述
    public String roomName;//房间名称
    public String channelId;//通道ID
    public String channelName;//通道名称
    public String pushurl;//推流地址
    public String rtmppullurl;//RTMP拉流地址
    public String ico;//头像
    /**
     * The password text itself, whereas RoomListItemInfo.password is only a 1/0 flag.
     */
    public String password;//密码
    public int category;//类型，查看上面
    public int sound;//音质1表示200,2表示500
    public int effect;//礼物效果1或0
}
