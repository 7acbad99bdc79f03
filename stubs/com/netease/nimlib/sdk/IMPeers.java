package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-process IM server's own API, not the NetEase client's: for the start command, the app's
 * server stand-in and the tests, never for the app. It sets the server up (accounts with their
 * tokens, rooms with their creators) and acts as the OTHER people, the accounts not logged in on
 * this device, under the same rules as the app's client (see IMServer). Each call takes effect at
 * once and returns the server's code (200 when done); what reaches the app's client arrives on the
 * main thread.
 */
public final class IMPeers {
    private IMPeers() {
    }

    /** An account that can log in with this token; its name and avatar are its user info. Again: new token and profile. */
    public static void register(String account, String token, String name, String avatar) {
        IMServer.get().register(account, token, name, avatar);
    }

    /** A chat room with its creator (a room that exists stays as it is). */
    public static void createRoom(String roomId, String creator) {
        IMServer.get().createRoom(roomId, creator);
    }

    /** The account enters the room showing this profile JSON under the extension key "profile". */
    public static int enterRoom(String account, String roomId, String profile) {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        Map<String, Object> extension = new HashMap<>();
        extension.put("profile", profile);
        data.setExtension(extension);
        return IMServer.get().enterRoom(account, data).code;
    }

    public static void exitRoom(String account, String roomId) {
        IMServer.get().exitRoom(account, roomId);
    }

    public static int sendRoomText(String account, String roomId, String text) {
        return IMServer.get().sendRoomMessage(account, new ChatRoomMessage(account, roomId, MsgTypeEnum.text, text, null)).code;
    }

    public static int sendRoomCustom(String account, String roomId, MsgAttachment attachment) {
        return IMServer.get().sendRoomMessage(account, new ChatRoomMessage(account, roomId, MsgTypeEnum.custom, null, attachment)).code;
    }

    /** What the room's members received from one another, oldest first: a text's content, a custom attachment's JSON. */
    public static List<String> roomMessages(String roomId) {
        return IMServer.get().roomMessages(roomId);
    }

    /** Sets a queue key, e.g. "micState" with the seats' JSON when the account takes a seat. */
    public static int updateQueue(String account, String roomId, String key, String value) {
        return IMServer.get().updateQueue(account, roomId, key, value).code;
    }

    public static int markManager(String operator, String roomId, String account, boolean add) {
        return IMServer.get().markManager(operator, add, new MemberOption(roomId, account)).code;
    }

    public static int markBlackList(String operator, String roomId, String account, boolean add) {
        return IMServer.get().markBlackList(operator, add, new MemberOption(roomId, account)).code;
    }

    public static int kick(String operator, String roomId, String account) {
        return IMServer.get().kick(operator, roomId, account, null).code;
    }

    /** A muted member's room messages fail with 13004. */
    public static void mute(String roomId, String account, boolean muted) {
        IMServer.get().mute(roomId, account, muted);
    }

    /** In a muted room only the creator and managers send; the others fail with 13006. */
    public static void muteRoom(String roomId, boolean muted) {
        IMServer.get().muteRoom(roomId, muted);
    }

    public static int sendText(String from, String to, String text) {
        return IMServer.get().sendMessage(from, new IMMessage(from, to, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null, System.currentTimeMillis())).code;
    }

    public static int sendCustom(String from, String to, String content, MsgAttachment attachment) {
        return IMServer.get().sendMessage(from, new IMMessage(from, to, SessionTypeEnum.P2P, MsgTypeEnum.custom, content, attachment, System.currentTimeMillis())).code;
    }

    /** A custom notification, e.g. the app's mic and follow commands as JSON. */
    public static int sendCustomNotification(String from, String to, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(to);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        return IMServer.get().sendCustomNotification(from, notification).code;
    }

    /** The account's conversation with the peer as the account sees it, oldest first. */
    public static List<IMMessage> history(String account, String peer) {
        return IMServer.get().history(account, peer);
    }

    /** The contents of the custom notifications the account received, oldest first. */
    public static List<String> customNotifications(String account) {
        return new ArrayList<>(IMServer.get().notifications(account));
    }

    /** The account logs in on another device: if it is the app's, the app hears KICK_BY_OTHER_CLIENT. */
    public static void loginElsewhere(String account) {
        IMServer.get().loginElsewhere(account);
    }

    /** Forgets all accounts, rooms, messages and observers, and logs the app's client out. */
    public static void reset() {
        IMServer.reset();
    }
}
