/*
 * Static wrappers over the NIM chat room service and its observer: entering and leaving rooms,
 * listing and looking up members, changing member roles (manager, normal, blacklist, kick),
 * sending messages, reading and updating room info, and working with the room's key/value queue.
 * No state is held here, and each method fetches the service from NIMClient and returns async
 * results through the supplied callback. Rooms are identified by String id everywhere except
 * joinChatRoom, which takes an int and converts it with String.valueOf. Where a member extension
 * is sent, the caller's string is stored under the "profile" key of a new map.
 */
package com.module.tools.im.chat_room;

import com.module.tools.util.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室相关管理类
 */

public class ChatRoomManager {
    /**
     * 进入聊天室，扩展字段的profile字段存放传入的json
     *
     * @param roomId 进入聊天室需要的id
     */
    public static void joinChatRoom(int roomId, String extension, RequestCallback<EnterChatRoomResultData> callback) {
        // The caller's string goes under the key "profile", the same key updateMyRoomRole uses, so
        // member extensions have the same shape whichever path set them.
        final Map<String, Object> extensionMap = new HashMap<>();
        extensionMap.put("profile", extension);
        // An int roomId of 42 becomes "42", the string form the other methods take.
        EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));
        data.setExtension(extensionMap);
        // The 100 goes to enterChatRoomEx as the SDK's retry count for entering.
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 100).setCallback(callback);
    }

    /**
     * 退出聊天室
     */
    public static void leaveChatRoom(String roomId) {
        Logger.d("退出聊天室" + roomId);
        // exitChatRoom takes no callback, so the log line above is the only trace of the exit.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    /**
     * 获取聊天室在线普通成员列表 (最多1500条)
     */
    public static void fetchRoomMembers(String roomId, RequestCallback<List<ChatRoomMember>> callback) {
        // Reads one page of online normal members, starting at time 0 with at most 1500 entries,
        // and does not page further.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 1500).setCallback(callback);
    }

    /**
     * 获取聊天室成员列表（自定义查询类型）
     */
    public static void fetchRoomMembers(String roomId, MemberQueryType queryType, RequestCallback<List<ChatRoomMember>> callback) {
        // Uses the same bounds as the overload above (time 0, at most 1500), but with the query
        // type the caller picks.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, queryType, 0, 1500).setCallback(callback);
    }

    /**
     * 订阅“被踢出”事件
     *
     * @param observer 接收观察者
     * @param register true：订阅；false：取消订阅
     */
    public static void setKickOutObserver(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        // The same observer instance must be passed with false to unsubscribe.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(observer, register);
    }

    /**
     * 注册/注销接收消息的观察者
     *
     * @param observer 接收观察者
     * @param register true：订阅；false：取消订阅
     */
    public static void setReceiveMessageObserver(Observer<List<ChatRoomMessage>> observer, boolean register) {
        // The same observer instance must be passed with false to unsubscribe.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(observer, register);
    }

    /**
     * 发送消息(一般 didManualAllow 传false 即可)
     */
    public static void sendMessage(ChatRoomMessage message, RequestCallback<Void> callback) {
        // The false flag is fixed for every chat room send made here.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(callback);
    }

    /**
     * 获取聊天室信息
     */
    public static void fetchRoomInfo(String roomId, RequestCallback<ChatRoomInfo> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(callback);
    }

    /**
     * 更新聊天室排队信息
     */
    public static void updateRoomInfo(String roomId, RequestCallback<Void> callback) {
        ChatRoomUpdateInfo updateInfo = new ChatRoomUpdateInfo();
        // Queue level 0 is the only field set on this update.
        updateInfo.setQueueLevel(0);
        // false means no change notification is sent, so the notify extension is null.
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(roomId, updateInfo, false, null).setCallback(callback);
    }

    /**
     * 更新聊天室信息
     */
    public static void updateRoomInfo(String roomId, Map<String, Object> extension, RequestCallback<Void> callback) {
        // No room fields are set on this update, so the call's effect comes from the notification
        // and the extension passed below.
        ChatRoomUpdateInfo updateInfo = new ChatRoomUpdateInfo();
        // true asks the SDK to send a change notification, and the caller's map goes along as that
        // notification's extension.
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(roomId, updateInfo, true, extension).setCallback(callback);
    }

    /**
     * 标记普通成员
     */
    public static void markNormalMember(String roomId, String account, RequestCallback<ChatRoomMember> callback) {

        // The first argument is always true, so this method can only mark a member as normal and
        // never clears that mark.
        NIMClient.getService(ChatRoomService.class).markNormalMember(true, new MemberOption(roomId, account)).setCallback(callback);
    }

    /**
     * 修改管理员
     */
    public static void markChatRoomManager(String roomId, String account, boolean setOrRemove, RequestCallback<ChatRoomMember> callback) {
        // true makes the account a manager, and false removes the role. setManager below makes the
        // same call.
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(setOrRemove, new MemberOption(roomId, account)).setCallback(callback);
    }

    /**
     * 踢人
     */
    public static void kickOutUser(String roomId, String account, RequestCallback<Void> callback) {
        Map<String, Object> reason = new HashMap<>();
        // Every kick sends the same fixed reason map, {"reason": "kick"}.
        reason.put("reason", "kick");
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, account, reason).setCallback(callback);
    }

    /**
     * 更新自己在聊天室中的角色信息
     */
    public static void updateMyRoomRole(String roomId, String profile, String nick, String avatar, RequestCallback<Void> callback) {
        final Map<String, Object> extension = new HashMap<>();
        // Uses the same "profile" key as joinChatRoom.
        extension.put("profile", profile);

        ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
        update.setExtension(extension);
        update.setNick(nick);
        update.setAvatar(avatar);
        // true sends a change notification to the room, with no notify extension (null).
        NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomId, update, true, null).setCallback(callback);
    }

    /**
     * 拉取指定成员信息
     */
    public static void fetchRoomMembersByIds(String roomId, String account, RequestCallback<List<ChatRoomMember>> callback) {
        // Wraps the one account in a list because the SDK takes a list, so the callback still gets
        // a list.
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, accounts).setCallback(callback);
    }

    /**
     * 从聊天室队列中取出一个元素
     */
    public static void pollQueue(String roomId, String key, RequestCallback<Entry<String, String>> callback) {
        // Polls the queue entry for the given key, and the result comes back as a key/value Entry.
        NIMClient.getService(ChatRoomService.class).pollQueue(roomId, key).setCallback(callback);
    }

    /**
     * 获取聊天室队列信息
     */
    public static void fetchQueue(String roomId, RequestCallback<List<Entry<String, String>>> callback) {
        // Returns the whole queue as a list of key/value entries.
        NIMClient.getService(ChatRoomService.class).fetchQueue(roomId).setCallback(callback);
    }

    /**
     * 销毁队列
     */
    public static void dropQueue(String roomId) {
        // No callback is attached, so the caller cannot see whether the drop succeeded.
        NIMClient.getService(ChatRoomService.class).dropQueue(roomId);
    }

    /**
     * 向聊天室队列中放入一个元素
     */
    public static void updateQueue(String roomId, String key, String value, RequestCallback<Void> callback) {
        // Writes the key/value pair into the room's queue, and the result comes through the
        // callback.
        NIMClient.getService(ChatRoomService.class).updateQueue(roomId, key, value).setCallback(callback);
    }

    /**
     * 构造文本消息：声明
     */
    public static List<ChatRoomMessage> getInitMessages(String roomId) {
        // Builds the fixed notice text message locally for display. It is not sent, and the list
        // always holds exactly one message.
        List<ChatRoomMessage> messages = new ArrayList<>();
        String text = "嘀嘀语音倡导绿色聊天，聊天内容包含任何违法低俗，暴力，欺诈等不良信息，嘀嘀语音官方将采取封号处理。嘀嘀语音工作人员不会要求您提供个人信息。";
        ChatRoomMessage m = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        messages.add(m);
        return messages;
    }

    /**
     * 获取聊天室成员列表（每次拉取200个成员）
     *
     * @param roomId      聊天室 id
     * @param type        查询成员的类型
     * @param updateTime  查询开始时间戳，初次查询一般填 0
     * @param callback    异步回调返回该聊天室符合要求的成员信息列表
     */
    public static void getChatRoomMemberList(String roomId, MemberQueryType type, long updateTime,
                                             RequestCallback<List<ChatRoomMember>> callback) {
        // Reads pages of up to 200 members. For the next page, pass the update time taken from the
        // last page as updateTime.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, updateTime, 200).setCallback(callback);
    }

    /**
     * 根据用户 id 查询用户信息
     */
    public static void getChatRoomMemberById(String roomId, String id, RequestCallback<List<ChatRoomMember>> callback) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        // Makes the same single-id lookup as fetchRoomMembersByIds.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, ids).setCallback(callback);
    }

    /**
     * 设置或取消管理员
     */
    public static void setManager(String roomId, String id, boolean isManager, RequestCallback<ChatRoomMember> callback) {
        MemberOption option = new MemberOption(roomId, id);
        // true sets the manager role, and false removes it.
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(isManager, option).setCallback(callback);
    }

    /**
     * 移入或移除黑名单
     */
    public static void addIntoBlackList(String roomId, String id, boolean isAdded, RequestCallback<ChatRoomMember> callback) {
        MemberOption option = new MemberOption(roomId, id);
        // true adds the member to the blacklist, and false removes them.
        NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(isAdded, option).setCallback(callback);
    }

}
