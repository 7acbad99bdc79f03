/*
 * Process-wide static store for the logged-in user, the current room and the user's own room, mic
 * status lists, role, and small caches. Any screen reads and writes these fields directly, and
 * RoomManager depends on curRoomInfo and userInfo being set. Because every field is static,
 * serializing an instance carries none of this state.
 */
package cn.com.zalvavia.tools;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.room.MicStatus;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.user.SmallProfile;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.model.bean.user.UserWealthInfo;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description : 保存全局缓存对象的类
 */

public class UserCache implements Serializable {

    //  用户信息的缓存
    public static UserInfo userInfo;

    //  标记是否被点赞用户的标记
    public static String favorUserId;

    //  IM账号对应的token
    public static String imToken;

    //  当前房间类内容的实体类
    public static RoomInfo curRoomInfo;

    //  自己房主房间对应的类
    public static RoomInfo myRoomInfo;

    //  当前登录用户的id
    public static int userId;

    //  麦位状态对应的类
    public static List<MicStatus> waitToSendList;

    public static List<MicStatus> targetMicStatausList;

    //  当前角色身份
    public static MemberType role = MemberType.UNKNOWN;

    //  点击的用户信息
    public static SmallProfile targetPerson;

    public static UserHomePageData userHomePageData;

    public static UserWealthInfo userWealth;

    //  记录全局消息是否已显示
    public static Map<Long, Boolean> globalMessageHistory = new HashMap<>();

    public static int count;

    /**
     * Returns true only when the id was recorded with true, and an absent id or a stored false
     * gives false, which avoids unboxing a null.
     */
    public static boolean hasGlobalMessageShowed(long id) {
        return globalMessageHistory.get(id) != null && globalMessageHistory.get(id);
    }

    public static Map<String, Bitmap> bitmapCache;

    public static Goods currentData;

    public final static int GENDER_MALE = 0;

    public final static int GENDER_FEMALE = 1;

    public static List<ChatRoomMember> managers;

    /**
     * The map is created on first put, so callers never need to initialize it.
     */
    public static void putBitmapCache(String key, Bitmap bitmap) {
        if (bitmapCache == null) bitmapCache = new HashMap<>();

        bitmapCache.put(key, bitmap);
    }

    /**
     * On first access this creates the map and returns null. A null or empty key also returns null
     * instead of a lookup.
     */
    public static Bitmap getBitmapCache(String key) {
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
            return null;
        }
        if (TextUtils.isEmpty(key)) return null;
        return bitmapCache.get(key);
    }
}
