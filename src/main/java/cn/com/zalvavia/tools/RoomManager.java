/*
 * Static helpers that drive a chat-room mic feature through the NetEase IM SDK over two channels.
 * Shared room state lives in chat-room queue entries under the keys "micState" and
 * "updateMicConnectInfo": the notify methods write them, the request methods fetch them, and the
 * parse methods decode queue-change messages back into beans. Host or user commands go as
 * peer-to-peer custom notifications whose content is a JSON-serialized MicIndexRequest carrying a
 * command constant, and receivers pick them up through the observer registered with
 * setRequestMicIndexObserve. Every notification sender reads UserCache.curRoomInfo.id, and the
 * follow-related ones also read UserCache.userInfo, so both must be set before those calls.
 */
package cn.com.zalvavia.tools;

import cn.com.zalvavia.model.bean.room.MicIndexInfo;
import cn.com.zalvavia.model.bean.room.UpdateMicConnectInfo;
import cn.com.zalvavia.model.bean.room.request.MicIndexRequest;
import cn.com.zalvavia.model.bean.user.SmallProfile;

import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;

import java.util.HashMap;
import java.util.Map;

public class RoomManager {


    /**
     * Fetches the "micState" queue entry of the room, the same key that notifyMicStatusChanged
     * writes, and hands the key/value Entry to the callback.
     */
    public static void requestMicIndex(String roomId, RequestCallback<Entry<String, String>> callback) {
        NIMClient.getService(ChatRoomService.class)
                .pollQueue(roomId, "micState")
                .setCallback(callback);
    }

    /**
     * 设置接收自定义消息
     */
    public static void setRequestMicIndexObserve(Observer<CustomNotification> observer, boolean register) {
        // Passing true adds the observer for incoming custom notifications and false removes it,
        // so a screen that registers should unregister with the same observer.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, register);
    }


    /**
     * Same fetch as requestMicIndex but for the "updateMicConnectInfo" key written by
     * notifyVoiceRoomAndPullUpdate.
     */
    public static void requestVoiceRoomAndPull(String roomId, RequestCallback<Entry<String, String>> callback) {
        NIMClient.getService(ChatRoomService.class)
                .pollQueue(roomId, "updateMicConnectInfo")
                .setCallback(callback);
    }

    /**
     * 把成员请进麦
     *
     * @param member 成员
     * @param index  麦位
     */
    public static void embranceToMic(ChatRoomMember member, int index) {
        // The profile comes from the member's extension JSON under "profile" when present,
        // otherwise it is assembled from the member's own account, avatar and nick.
        SmallProfile smallProfile;
        if (member.getExtension() != null && member.getExtension().get("profile") != null) {
            smallProfile = JsonUtil.getBean((String) member.getExtension().get("profile"), SmallProfile.class);
        } else {
            smallProfile = new SmallProfile();
            // Requires the account to be a decimal integer string, otherwise Integer.valueOf
            // throws NumberFormatException.
            smallProfile.id = Integer.valueOf(member.getAccount());
            smallProfile.ico = member.getAvatar();
            smallProfile.nickName = member.getNick();
            // In this fallback signName is not set, so the request below carries SmallProfile's
            // default for it.
            smallProfile.levelName = "青铜";
        }
        CustomNotification notification = new CustomNotification();

        //  创建CustomNotification类对象
        //  发送对象
        notification.setSessionId(member.getAccount());

        //  发送对象的类型
        notification.setSessionType(SessionTypeEnum.P2P);

        // The invitation goes to the member's own account as a P2P notification, with the target
        // slot in index and the member's nickName, ico and signName so the receiver can show them.
        MicIndexRequest request = new MicIndexRequest(MicIndexRequest.COMMAND_HOST_ALLOWED, UserCache.curRoomInfo.id, "0", index, smallProfile.nickName, smallProfile.ico, smallProfile.signName);
        notification.setContent(JsonUtil.getJson(request));

        //  发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 更新麦位信息
     */
    public static void notifyMicStatusChanged(String roomId, String info, RequestCallback<Void> callback) {
        // Sets the value under "micState" for the room, and room members see the change as a
        // queue-change message that parseMicStatus decodes.
        NIMClient.getService(ChatRoomService.class)
                .updateQueue(roomId, "micState", info)
                .setCallback(callback);
        // These toasts appear as soon as the request is issued, before the callback reports
        // success or failure.
        ToastUtil.show("queue", roomId);
        ToastUtil.show("queue", info);
    }

    public static MicIndexInfo parseMicStatus(ChatRoomMessage message) {
        // The message must carry a ChatRoomQueueChangeAttachment, otherwise the cast throws
        // ClassCastException.
        ChatRoomQueueChangeAttachment attachment = (ChatRoomQueueChangeAttachment) message.getAttachment();
        // Returns null for changes to any other key, so callers must null-check before using the
        // result.
        if ("micState".equals(attachment.getKey())) {
            return parseMicStatusJson(attachment.getContent());
        }
        return null;
    }

    /**
     * Mirrors parseMicStatus for the "updateMicConnectInfo" key, also returning null for other
     * keys.
     */
    public static UpdateMicConnectInfo parseUpdateMicConnectInfo(ChatRoomMessage message) {
        ChatRoomQueueChangeAttachment attachment = (ChatRoomQueueChangeAttachment) message.getAttachment();
        if ("updateMicConnectInfo".equals(attachment.getKey())) {
            return JsonUtil.getBean(attachment.getContent(), UpdateMicConnectInfo.class);
        }
        return null;
    }

    /**
     * Kept separate so that a value fetched through requestMicIndex can be decoded in the same way
     * as a queue-change message.
     */
    public static MicIndexInfo parseMicStatusJson(String json) {
        return JsonUtil.getBean(json, MicIndexInfo.class);
    }

    /**
     * Writes the "updateMicConnectInfo" entry that requestVoiceRoomAndPull fetches and
     * parseUpdateMicConnectInfo decodes.
     */
    public static void notifyVoiceRoomAndPullUpdate(String roomId, String info, RequestCallback<Void> callback) {
        NIMClient.getService(ChatRoomService.class)
                .updateQueue(roomId, "updateMicConnectInfo", info)
                .setCallback(callback);
    }

    /**
     * 抱下麦
     *
     * @param receiverId
     */
    public static void forceReleaseMic(String receiverId) {
        CustomNotification notification = new CustomNotification();

        //  创建CustomNotification类对象
        //  发送对象
        notification.setSessionId(receiverId);

        //  发送对象的类型
        notification.setSessionType(SessionTypeEnum.P2P);

        // The force-leave command is sent with slot 0 and no profile fields.
        MicIndexRequest request = new MicIndexRequest(MicIndexRequest.COMMAND_HOST_FORCE_LEAVE, UserCache.curRoomInfo.id, "0", 0, null, null, null);
        notification.setContent(JsonUtil.getJson(request));

        //  发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 跟随
     *
     * @param receiverId
     */
    public static void follow(String receiverId) {
        CustomNotification followNotif = new CustomNotification();

        //  发送对象
        followNotif.setSessionId(receiverId);

        //  发送对象的类型
        followNotif.setSessionType(SessionTypeEnum.P2P);

        // Carries the sender's own profile from UserCache.userInfo, so userInfo must be non-null
        // here.
        MicIndexRequest followRequest = new MicIndexRequest(MicIndexRequest.COMMAND_FOLLOW, UserCache.curRoomInfo.id, "0", 0, UserCache.userInfo.nickName, UserCache.userInfo.ico, UserCache.userInfo.signName);
        followNotif.setContent(JsonUtil.getJson(followRequest));

        //  发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(followNotif);
    }

    /**
     * 询问是否可以跟随
     *
     * @param receiverId
     */
    public static void askFollow(String receiverId) {
        CustomNotification askFollowNotif = new CustomNotification();

        //  创建CustomNotification类对象
        //  发送对象
        askFollowNotif.setSessionId(receiverId);

        //  发送对象的类型
        askFollowNotif.setSessionType(SessionTypeEnum.P2P);

        //  自定义类型 是否可以跟随
        MicIndexRequest askFollowRequest = new MicIndexRequest(MicIndexRequest.COMMAND_INVITE_FOLLOW, UserCache.curRoomInfo.id, "0", 0, UserCache.userInfo.nickName, UserCache.userInfo.ico, UserCache.userInfo.signName);
        // Same shape as follow but with the invite-follow command, which the receiver gets before
        // any jump info is sent.
        askFollowNotif.setContent(JsonUtil.getJson(askFollowRequest));

        //  发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(askFollowNotif);
    }

    /**
     * 发送给跟随者自己所在的房间
     *
     * @param receiverId
     */
    public static void sendJumpInfoToFollow(String receiverId) {
        CustomNotification jumpNotif = new CustomNotification();

        //  创建CustomNotification类对象
        //  发送对象
        jumpNotif.setSessionId(receiverId);

        //  发送对象的类型
        jumpNotif.setSessionType(SessionTypeEnum.P2P);

        // The current room id in the request tells the follower which room the sender is in.
        MicIndexRequest jumpRequest = new MicIndexRequest(MicIndexRequest.COMMAND_INVITE_FOLLOW_JUMP, UserCache.curRoomInfo.id, "0", 0, UserCache.userInfo.nickName, UserCache.userInfo.ico, UserCache.userInfo.signName);
        jumpNotif.setContent(JsonUtil.getJson(jumpRequest));

        //  发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(jumpNotif);
    }


    /**
     * 把用户踢出房间
     */
    public static void kickOutUser(String roomId, String account, RequestCallback<Void> callback) {
        // The extension map travels with the kick, so the kicked client can read the reason
        // "kick".
        Map<String, Object> extension = new HashMap<>();
        extension.put("reason", "kick");

        NIMClient.getService(ChatRoomService.class).kickMember(roomId, account, extension)
                .setCallback(callback);
    }

    public static void muteUser(String receiverId, boolean mute) {
        CustomNotification muteNotif = new CustomNotification();

        //  创建CustomNotification类对象
        //  发送对象
        muteNotif.setSessionId(receiverId);

        //  发送对象的类型
        muteNotif.setSessionType(SessionTypeEnum.P2P);

        // The mute flag is encoded in the third argument as "1" to mute and "0" to unmute.
        MicIndexRequest muteRequest = new MicIndexRequest(MicIndexRequest.COMMAND_MUTE_USER, UserCache.curRoomInfo.id, mute ? "1" : "0", 0, null, null, null);
        muteNotif.setContent(JsonUtil.getJson(muteRequest));

        //  发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(muteNotif);
    }

    public static void transVoiceRoom(String receiverId) {
        CustomNotification transNotif = new CustomNotification();

        //  创建CustomNotification类对象
        //  发送对象
        transNotif.setSessionId(receiverId);

        //  发送对象的类型
        transNotif.setSessionType(SessionTypeEnum.P2P);

        // Sends the trans-voice-room command with only the current room id, and no slot or profile
        // fields.
        MicIndexRequest transRequest = new MicIndexRequest(MicIndexRequest.COMMAND_TRANS_VOICE_ROOM, UserCache.curRoomInfo.id, "0", 0, null, null, null);
        transNotif.setContent(JsonUtil.getJson(transRequest));

        //  发送自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(transNotif);
    }
}
