/*
 * Each method forwards to the shared IMServer instance, passing IMServer.me() as the acting
 * account, and returns the future that IMServer builds, so results come through
 * InvocationFuture.setCallback on the main thread.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;
import java.util.Map;

/** Stand-in for the NetEase IM chat room service, as the logged-in account (see IMServer for the rules). */
public class ChatRoomService {
    /** In-process there is nothing to retry. */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return IMServer.get().enterRoom(IMServer.me(), data);
    }

    public void exitChatRoom(String roomId) {
        IMServer.get().exitRoom(IMServer.me(), roomId);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return IMServer.get().fetchMembers(IMServer.me(), roomId, type, time, limit);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return IMServer.get().fetchMembersByIds(IMServer.me(), roomId, accounts);
    }

    /** In-process a message is never resent. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return IMServer.get().sendRoomMessage(IMServer.me(), message);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return IMServer.get().roomInfo(IMServer.me(), roomId);
    }

    public InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomUpdateInfo update, boolean needNotify, Map<String, Object> notifyExtension) {
        return IMServer.get().updateRoomInfo(IMServer.me(), roomId, update, needNotify, notifyExtension);
    }

    public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
        return IMServer.get().updateMyRoomRole(IMServer.me(), roomId, update, needNotify, notifyExtension);
    }

    public InvocationFuture<ChatRoomMember> markNormalMember(boolean isAdd, MemberOption option) {
        return IMServer.get().markNormal(IMServer.me(), isAdd, option);
    }

    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        return IMServer.get().markManager(IMServer.me(), isAdd, option);
    }

    public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption option) {
        return IMServer.get().markBlackList(IMServer.me(), isAdd, option);
    }

    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        return IMServer.get().kick(IMServer.me(), roomId, account, notifyExtension);
    }

    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        return IMServer.get().updateQueue(IMServer.me(), roomId, key, value);
    }

    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        return IMServer.get().fetchQueue(IMServer.me(), roomId);
    }

    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        return IMServer.get().pollQueue(IMServer.me(), roomId, key);
    }

    public InvocationFuture<Void> dropQueue(String roomId) {
        return IMServer.get().dropQueue(IMServer.me(), roomId);
    }
}
