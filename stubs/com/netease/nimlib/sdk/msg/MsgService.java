package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Stand-in for the NetEase IM P2P message service, as the logged-in account (see IMServer). */
public class MsgService {
    /** In-process a message is never resent. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return IMServer.get().sendMessage(IMServer.me(), message);
    }

    /** QUERY_OLD is the one direction: up to limit messages before the anchor. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean ascending) {
        return IMServer.get().queryMessages(IMServer.me(), anchor, limit, ascending);
    }

    public void deleteChattingHistory(IMMessage message) {
        IMServer.get().deleteMessage(IMServer.me(), message);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return IMServer.get().recentContacts(IMServer.me());
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        IMServer.get().clearUnread(IMServer.me(), account);
    }

    public int getTotalUnreadCount() {
        return IMServer.get().totalUnread(IMServer.me());
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return IMServer.get().sendCustomNotification(IMServer.me(), notification);
    }

    /** The parser every received custom attachment's JSON goes through, room messages too. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        IMServer.setParser(parser);
    }
}
