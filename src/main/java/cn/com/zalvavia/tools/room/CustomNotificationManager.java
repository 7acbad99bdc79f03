/*
 * Builds point-to-point custom notifications addressed to one account, each carrying a
 * JSON-serialized MicIndexRequest that encodes a room command. Every method follows the same
 * steps: set the account as a P2P session, build the request from a command constant, room id,
 * string flag, mic index and optional sender name, avatar and signature, serialize it with
 * JsonUtil, and hand it to MsgManager. The follow methods fill the sender fields from
 * UserCache.userInfo, while the mic commands leave them null or take them from the target member.
 */
package cn.com.zalvavia.tools.room;

import cn.com.zalvavia.model.bean.room.request.MicIndexRequest;
import cn.com.zalvavia.model.bean.user.SmallProfile;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.chat_room.MsgManager;
import com.module.tools.network.JsonUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 自定义通知管理类
 */

public class CustomNotificationManager {

    /**
     * 踢出麦上用户通知
     *
     * @param account
     */
    public static void leaveMic(int room_id, int index, String account) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        // Only the command, room and mic index matter here; the flag is "0" and all three sender
        // fields are null.
        MicIndexRequest microIndexRequest = new MicIndexRequest(MicIndexRequest.COMMAND_HOST_FORCE_LEAVE, room_id, "0", index,null,null,null);
        notification.setContent(JsonUtil.getJson(microIndexRequest));
        MsgManager.sendCustomNotification(notification);
    }

    /**
     * 管理员禁麦用户
     *
     * @param account
     * @param mute
     */
    public static void muteUser(int room_id, String account, boolean mute) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        // The flag carries the mute state as "1" or "0", and the mic index is fixed at 0.
        MicIndexRequest microIndexRequest = new MicIndexRequest(MicIndexRequest.COMMAND_MUTE_USER, room_id, mute ? "1" : "0", 0,null,null,null);
        notification.setContent(JsonUtil.getJson(microIndexRequest));
        MsgManager.sendCustomNotification(notification);
    }



    public static void askFollow(int room_id, String account) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        // Each sender field is null when UserCache.userInfo is null, so the request is still sent
        // without profile data.
        MicIndexRequest microIndexRequest = new MicIndexRequest(MicIndexRequest.COMMAND_INVITE_FOLLOW, room_id, "0", 0, UserCache.userInfo == null ? null : UserCache.userInfo.nickName,UserCache.userInfo == null ? null : UserCache.userInfo.ico,UserCache.userInfo == null ? null : UserCache.userInfo.signName);
        notification.setContent(JsonUtil.getJson(microIndexRequest));
        MsgManager.sendCustomNotification(notification);
    }

    public static void follow(int room_id, String account, boolean follow) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        // One method covers both directions: true picks COMMAND_FOLLOW and false picks
        // COMMAND_FOLLOW_CANCEL.
        MicIndexRequest microIndexRequest = new MicIndexRequest(follow ? MicIndexRequest.COMMAND_FOLLOW : MicIndexRequest.COMMAND_FOLLOW_CANCEL, room_id, "0", 0, UserCache.userInfo == null ? null : UserCache.userInfo.nickName,UserCache.userInfo == null ? null : UserCache.userInfo.ico,UserCache.userInfo == null ? null : UserCache.userInfo.signName);
        notification.setContent(JsonUtil.getJson(microIndexRequest));
        MsgManager.sendCustomNotification(notification);
    }

    //发送关注房间信息(跳转房间的信息)
    public static void sendJumpInfoToFollow(String roomId, String account) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        // roomId arrives as a String, and Integer.valueOf throws NumberFormatException on
        // non-numeric text before anything is sent.
        MicIndexRequest microIndexRequest = new MicIndexRequest(MicIndexRequest.COMMAND_INVITE_FOLLOW_JUMP, Integer.valueOf(roomId), "0", 0, UserCache.userInfo == null ? null : UserCache.userInfo.nickName,UserCache.userInfo == null ? null : UserCache.userInfo.ico,UserCache.userInfo == null ? null : UserCache.userInfo.signName);
        notification.setContent(JsonUtil.getJson(microIndexRequest));
        MsgManager.sendCustomNotification(notification);
    }

    /**
     * 抱人上麦，通知被抱人
     *
     * @param roomId
     * @param index  索引
     * @param member
     */
    public static void sendTakeMicNotification(int roomId, int index, ChatRoomMember member) {
        SmallProfile smallProfile;
        // Prefers the profile JSON stored in the member extension under profile; that value must
        // be a String or the cast throws.
        if (member.getExtension() != null && member.getExtension().get("profile") != null) {
            smallProfile = JsonUtil.getBean((String) member.getExtension().get("profile"), SmallProfile.class);
        } else {
            // Fallback built from the member's own fields. The account must be numeric for
            // Integer.valueOf, and the level name is a fixed default.
            smallProfile = new SmallProfile();
            smallProfile.id = Integer.valueOf(member.getAccount());
            smallProfile.ico = member.getAvatar();
            smallProfile.nickName = member.getNick();
            smallProfile.levelName = "青铜";
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(member.getAccount());
        notification.setSessionType(SessionTypeEnum.P2P);
        // The sender fields here describe the member being moved onto the mic, not the current
        // user; in the fallback path signName is never assigned.
        MicIndexRequest microIndexRequest = new MicIndexRequest(MicIndexRequest.COMMAND_HOST_ALLOWED, roomId, "0", index,smallProfile.nickName,smallProfile.ico,smallProfile.signName);
        notification.setContent(JsonUtil.getJson(microIndexRequest));
        MsgManager.sendCustomNotification(notification);
    }


}
