/*
 * Wraps NetEase IM SDK calls for one-to-one (P2P) sessions: building text, audio, image and
 * custom-attachment messages, sending them, watching incoming messages and recent contacts,
 * querying and deleting history, handling unread counts and reading user info. Each method looks
 * up the service it needs from NIMClient at call time, and no message or session data is kept
 * here. The create methods only build IMMessage objects locally, and nothing reaches the server
 * until one is passed to sendMessage. Asynchronous results come back through the callback or
 * observer that the caller passes in.
 */
package com.module.tools.im.chat;

import android.content.Context;

import com.module.tools.im.chat_room.StickerAttachment;
import com.module.tools.im.chat_room.TicketAttachment;
import com.module.tools.im.chat_room.bean.StickerInfo;
import com.module.tools.im.chat_room.bean.TicketInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * 单聊消息相关管理类
 */

public class P2PChatManager {
    private static Context context;

    /**
     * Overwrites the single static Context, so a later call replaces whatever an earlier call
     * stored.
     */
    public static void init(Context context) {
        P2PChatManager.context = context;
    }

    /**
     * 创建文本消息
     */
    public static IMMessage createTextMessage(String account, String msg) {
        return MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, msg);
    }

    /**
     * 创建语音消息
     */
    public static IMMessage createVoiceMessage(String account, File audioFile, long length) {
        return MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, audioFile, length);
    }

    /**
     * 创建图片消息
     */
    public static IMMessage createPictureMessage(String account, String filePath) {
        return MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, new File(filePath));
    }

    /**
     * 创建贴图消息
     */
    public static IMMessage createStickerMessage(String account, String categoryName, String itemId) {
        // The attachment gets type code 13, which StickerAttachment serializes into its JSON. The
        // string argument is the message's plain content kept beside the custom attachment.
        MsgAttachment attachment = new StickerAttachment(13, new StickerInfo(categoryName, itemId));
        return MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "贴图消息", attachment);
    }

    /**
     * 创建飞机票消息（携带聊天室信息）
     */
    public static IMMessage createTicketMessage(String account, int roomId, String roomAvatar, String roomName, int roomOnliners) {
        // The attachment gets type code 3 and carries the room id, avatar, name and online count
        // as a TicketInfo payload.
        MsgAttachment attachment = new TicketAttachment(3, new TicketInfo(roomId, roomAvatar, roomName, roomOnliners));
        return MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "飞机票", attachment);
    }


    /**
     * 发送消息
     */
    public static void sendMessage(IMMessage message, RequestCallback<Void> callback) {
        // The false flag is the same on every send made through this class.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(callback);
    }

    /**
     * 注册/注销接收消息的观察者
     */
    public static void startObserverIncomingMessage(Observer<List<IMMessage>> observer) {
        // Registering and unregistering both go through observeReceiveMessage, where true adds the
        // observer.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
    }

    public static void stopObserverIncomingMessage(Observer<List<IMMessage>> observer) {
        // Pass the same observer instance that was registered, or it stays subscribed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
    }

    /**
     * 查询更多(历史)消息
     */
    public static void queryMessageList(String account, RequestCallbackWrapper<List<IMMessage>> callback) {
        // The anchor is an empty message for this account with time 0, and it marks where the
        // history query starts.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account,
                SessionTypeEnum.P2P, 0);
        // QUERY_OLD reads toward older messages, up to 1000 of them, and true asks for ascending
        // order. Every call builds the same anchor, so repeated calls query the same range.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 1000, true).setCallback(callback);
    }

    /**
     * 删除一条消息
     */
    public static void deleteMessage(IMMessage message) {
        NIMClient.getService(MsgService.class)
                .deleteChattingHistory(message);
    }

    /**
     * 批量删除消息
     */
    public static void deleteMessageList(Collection<IMMessage> messages) {
        // Makes one SDK delete call per message. An empty collection does nothing, and a null one
        // throws NullPointerException.
        for (IMMessage message : messages) {
            NIMClient.getService(MsgService.class)
                    .deleteChattingHistory(message);
        }
    }

    /**
     * 获取最近会话列表
     */
    public static void getRecentContact(RequestCallback<List<RecentContact>> callback) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(callback);
    }

    /**
     * 注册/注销 接收最近会话列表消息的观察者
     */
    public static void observeRecentContact(Observer<List<RecentContact>> observer, boolean isRegister) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, isRegister);
    }

    /**
     * 清除未读数
     */
    public static void clearUnreadCount(String account) {
        // Clears unread only for the P2P session with this account, not for team or chat room
        // sessions.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    /**
     * 获取未读数
     */
    public static int getUnreadCount() {
        // Returns the total unread count across all sessions, as the SDK reports it.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * 获取用户信息同步接口
     */
    public static NimUserInfo getUserInfo(String account) {
        // Returns synchronously, with no callback.
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * 获取用户信息异步接口
     */
    public static void getUserInfo(List<String> accounts, RequestCallback<List<NimUserInfo>> callback) {
        // Asks the server for all the listed accounts in one request, and the result comes through
        // the callback.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(callback);
    }
}
