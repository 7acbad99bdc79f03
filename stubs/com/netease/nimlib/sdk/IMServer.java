package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-process stand-in for the NetEase IM service and its client library. The real client needs
 * NetEase's servers and no registry serves a version with the API the app calls, so this class is
 * both ends at once, and the thin classes around it (NIMClient's services, the observers, the
 * builders and models) keep the client's API.
 * <p>
 * The server side holds the accounts (token, name, avatar), the chat rooms (creator, members with
 * their type, extension, mute and online state, the blacklist, the queue, queue level and room
 * mute) and every account's own view of its P2P conversations (messages, unread counts). One JVM
 * is one device: the client side is the one account logged in here, which the app drives through
 * NIMClient.getService(...); IMPeers drives other accounts through the same rules.
 * <p>
 * The rules: logging in needs a registered account and its token (302); the app's calls need a
 * login (1000). Rooms exist once created with their creator (404 otherwise); entering makes one a
 * guest unless one is a fixed member (creator, manager, normal, blacklisted); a blacklisted account
 * can't enter (13003); room calls need one to be in the room (13002); the creator names managers,
 * the creator and managers manage the others (403); a muted member can't send (13004), nor anyone
 * but the creator and managers in a muted room (13006); at queue level 1 only they change the
 * queue. Room messages go to every member in the room but the sender; room notifications go to
 * all, and a kicked member's client hears its kick-out instead. Custom attachments travel as their
 * toJson(true) and are parsed back on arrival by the parser the app registered.
 * <p>
 * Replies come through InvocationFuture on the main thread, observers hear their events on the
 * main thread after the replies of the same call, and every list handed out is a fresh copy.
 */
public final class IMServer {
    public static final int OK = 200;
    public static final int WRONG_TOKEN = 302;
    public static final int NO_PERMISSION = 403;
    public static final int NOT_FOUND = 404;
    public static final int NOT_LOGGED_IN = 1000;
    public static final int NOT_IN_ROOM = 13002;
    public static final int BLACKLISTED = 13003;
    public static final int MUTED = 13004;
    public static final int ROOM_MUTED = 13006;

    /** What the client sets up once and keeps across reset: its context, its parser, its notifications. */
    private static Context context;
    private static Class<?> notificationEntrance;
    static boolean notifying = true;
    private static MsgAttachmentParser parser;

    private static IMServer instance = new IMServer();

    public final Observers<StatusCode> onlineStatus = new Observers<>();
    public final Observers<List<ChatRoomMessage>> roomMessages = new Observers<>();
    public final Observers<ChatRoomKickOutEvent> kickOut = new Observers<>();
    public final Observers<List<IMMessage>> messages = new Observers<>();
    public final Observers<List<RecentContact>> recentContacts = new Observers<>();
    public final Observers<CustomNotification> customNotifications = new Observers<>();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private final Map<String, List<String>> receivedNotifications = new HashMap<>();
    /** The account logged in on this device, or null. */
    private String current;

    public static synchronized IMServer get() {
        return instance;
    }

    /** The account the app is logged in with, or null. */
    public static String me() {
        return get().current;
    }

    static synchronized void reset() {
        instance = new IMServer();
    }

    static void init(Context context, Class<?> notificationEntrance) {
        IMServer.context = context;
        IMServer.notificationEntrance = notificationEntrance;
    }

    public static void setParser(MsgAttachmentParser parser) {
        IMServer.parser = parser;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> InvocationFuture<T> ok(T result) {
        return new InvocationFuture<>(OK, result);
    }

    private static <T> InvocationFuture<T> fail(int code) {
        return new InvocationFuture<>(code, null);
    }

    private static <T> ArrayList<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    // region accounts and login

    synchronized void register(String account, String token, String name, String avatar) {
        accounts.put(account, new Account(token, name, avatar));
    }

    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        Account account = accounts.get(info.getAccount());
        if (account == null || !account.token.equals(info.getToken())) {
            return fail(WRONG_TOKEN);
        }
        if (current != null && !current.equals(info.getAccount())) {
            leaveRooms();
        }
        current = info.getAccount();
        onlineStatus.post(StatusCode.LOGINED);
        return ok(info);
    }

    public synchronized void logout() {
        if (current != null) {
            leaveRooms();
            current = null;
            onlineStatus.post(StatusCode.UNLOGIN);
        }
    }

    /** The same account logs in on another device: this one is put out. */
    synchronized void loginElsewhere(String account) {
        if (account.equals(current)) {
            leaveRooms();
            current = null;
            onlineStatus.post(StatusCode.KICK_BY_OTHER_CLIENT);
        }
    }

    private void leaveRooms() {
        for (Map.Entry<String, Room> room : rooms.entrySet()) {
            exitRoom(current, room.getKey());
        }
    }

    public synchronized NimUserInfo userInfo(String account) {
        Account found = accounts.get(account);
        return found == null ? null : new NimUserInfo(account, found.name, found.avatar);
    }

    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (userInfo(account) != null) {
                found.add(userInfo(account));
            }
        }
        return ok(found);
    }

    // endregion

    // region chat rooms

    synchronized void createRoom(String roomId, String creator) {
        if (!rooms.containsKey(roomId)) {
            Room room = new Room(roomId);
            room.members.put(creator, new Member(creator, MemberType.CREATOR));
            rooms.put(roomId, room);
        }
    }

    synchronized void mute(String roomId, String account, boolean muted) {
        Member member = rooms.containsKey(roomId) ? rooms.get(roomId).members.get(account) : null;
        if (member != null) {
            member.muted = muted;
        }
    }

    synchronized void muteRoom(String roomId, boolean muted) {
        if (rooms.containsKey(roomId)) {
            rooms.get(roomId).muted = muted;
        }
    }

    public synchronized InvocationFuture<EnterChatRoomResultData> enterRoom(String account, EnterChatRoomData data) {
        Room room = rooms.get(data.getRoomId());
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (room == null) {
            return fail(NOT_FOUND);
        }
        Member member = room.members.get(account);
        if (member == null) {
            member = new Member(account, MemberType.GUEST);
            room.members.put(account, member);
        } else if (member.type == MemberType.LIMITED) {
            return fail(BLACKLISTED);
        }
        if (data.getExtension() != null) {
            member.extension = new HashMap<>(data.getExtension());
        }
        member.online = true;
        member.time = System.currentTimeMillis();
        notice(room, NotificationType.ChatRoomMemberIn, member, member, null, null, null);
        return ok(new EnterChatRoomResultData(room.id, account, room.info(), room.view(member)));
    }

    /** Leaving a room one isn't in, or one that doesn't exist, does nothing. */
    public synchronized void exitRoom(String account, String roomId) {
        Room room = rooms.get(roomId);
        Member member = room == null || account == null ? null : room.members.get(account);
        if (member != null && member.online) {
            room.leave(member);
            notice(room, NotificationType.ChatRoomMemberExit, member, member, null, null, null);
        }
    }

    /** 200 when the account is in the room, else why not. */
    private int check(String account, Room room) {
        if (account == null) {
            return NOT_LOGGED_IN;
        }
        if (room == null) {
            return NOT_FOUND;
        }
        Member member = room.members.get(account);
        return member != null && member.online ? OK : NOT_IN_ROOM;
    }

    public synchronized InvocationFuture<List<ChatRoomMember>> fetchMembers(String account, String roomId, MemberQueryType type, long time, int limit) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        List<Member> found = new ArrayList<>();
        for (Member member : room.members.values()) {
            boolean fixed = member.type != MemberType.GUEST;
            boolean wanted = type == MemberQueryType.NORMAL ? fixed
                    : type == MemberQueryType.ONLINE_NORMAL ? fixed && member.online : !fixed && member.online;
            if (wanted && (time == 0 || member.time < time)) {
                found.add(member);
            }
        }
        // newest first; the next page starts before the last one's time
        Collections.sort(found, (a, b) -> Long.compare(b.time, a.time));
        List<ChatRoomMember> members = new ArrayList<>();
        for (Member member : found.subList(0, Math.min(limit, found.size()))) {
            members.add(room.view(member));
        }
        return ok(members);
    }

    public synchronized InvocationFuture<List<ChatRoomMember>> fetchMembersByIds(String account, String roomId, List<String> ids) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        List<ChatRoomMember> members = new ArrayList<>();
        for (String id : ids) {
            if (room.members.containsKey(id)) {
                members.add(room.view(room.members.get(id)));
            }
        }
        return ok(members);
    }

    public synchronized InvocationFuture<ChatRoomInfo> roomInfo(String account, String roomId) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        return code == OK ? ok(room.info()) : fail(code);
    }

    public synchronized InvocationFuture<Void> sendRoomMessage(String account, ChatRoomMessage message) {
        Room room = rooms.get(message.getSessionId());
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        Member sender = room.members.get(account);
        if (sender.muted) {
            return fail(MUTED);
        }
        if (room.muted && !sender.manages()) {
            return fail(ROOM_MUTED);
        }
        room.said.add(message.getMsgType() == MsgTypeEnum.custom ? message.getAttachment().toJson(true) : message.getContent());
        deliver(room, message, sender, account);
        return ok(null);
    }

    /** What the room's members sent to the room, oldest first: a text's content, a custom attachment's JSON. */
    synchronized List<String> roomMessages(String roomId) {
        return rooms.containsKey(roomId) ? new ArrayList<>(rooms.get(roomId).said) : new ArrayList<String>();
    }

    public synchronized InvocationFuture<Void> updateRoomInfo(String account, String roomId, ChatRoomUpdateInfo update,
                                                              boolean notify, Map<String, Object> notifyExtension) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        Member operator = room.members.get(account);
        if (!operator.manages()) {
            return fail(NO_PERMISSION);
        }
        if (update.getQueueLevel() != null) {
            room.queueLevel = update.getQueueLevel();
        }
        if (notify) {
            notice(room, NotificationType.ChatRoomInfoUpdated, operator, null, notifyExtension, null, null);
        }
        return ok(null);
    }

    public synchronized InvocationFuture<Void> updateMyRoomRole(String account, String roomId, ChatRoomMemberUpdate update,
                                                                boolean notify, Map<String, Object> notifyExtension) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        Member member = room.members.get(account);
        if (update.getNick() != null) {
            member.nick = update.getNick();
        }
        if (update.getAvatar() != null) {
            member.avatar = update.getAvatar();
        }
        if (update.getExtension() != null) {
            member.extension = new HashMap<>(update.getExtension());
        }
        if (notify) {
            notice(room, NotificationType.ChatRoomMyRoomRoleUpdated, member, member, notifyExtension, null, null);
        }
        return ok(null);
    }

    /** The creator names and removes managers; adding makes ADMIN, removing NORMAL. */
    public synchronized InvocationFuture<ChatRoomMember> markManager(String account, boolean add, MemberOption option) {
        return mark(account, option, add ? MemberType.ADMIN : MemberType.NORMAL,
                add ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove);
    }

    /** A guest becomes a fixed NORMAL member, or back. */
    public synchronized InvocationFuture<ChatRoomMember> markNormal(String account, boolean add, MemberOption option) {
        return mark(account, option, add ? MemberType.NORMAL : MemberType.GUEST, null);
    }

    /** A blacklisted member is LIMITED and can't enter again; taken off, it is NORMAL. */
    public synchronized InvocationFuture<ChatRoomMember> markBlackList(String account, boolean add, MemberOption option) {
        return mark(account, option, add ? MemberType.LIMITED : MemberType.NORMAL,
                add ? NotificationType.ChatRoomMemberBlackAdd : null);
    }

    private InvocationFuture<ChatRoomMember> mark(String account, MemberOption option, MemberType type, NotificationType notice) {
        Room room = rooms.get(option.getRoomId());
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        Member target = room.members.get(option.getAccount());
        if (target == null && !accounts.containsKey(option.getAccount())) {
            return fail(NOT_FOUND);
        }
        if (target == null) {
            target = new Member(option.getAccount(), MemberType.GUEST);
        }
        Member operator = room.members.get(account);
        boolean allowed = type == MemberType.ADMIN || notice == NotificationType.ChatRoomManagerRemove
                ? operator.type == MemberType.CREATOR && target != operator
                : operator.mayManage(target);
        if (!allowed) {
            return fail(NO_PERMISSION);
        }
        target.type = type;
        target.time = System.currentTimeMillis();
        room.members.put(target.account, target);
        if (type == MemberType.GUEST && !target.online) {
            room.members.remove(target.account);
        }
        if (notice != null) {
            notice(room, notice, operator, target, null, null, null);
        }
        return ok(room.view(target));
    }

    public synchronized InvocationFuture<Void> kick(String account, String roomId, String target, Map<String, Object> extension) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        Member kicked = room.members.get(target);
        if (kicked == null || !kicked.online) {
            return fail(NOT_FOUND);
        }
        Member operator = room.members.get(account);
        if (!operator.mayManage(kicked)) {
            return fail(NO_PERMISSION);
        }
        room.leave(kicked);
        if (target.equals(current)) {
            kickOut.post(new ChatRoomKickOutEvent());
        }
        notice(room, NotificationType.ChatRoomMemberKicked, operator, kicked, extension, null, null);
        return ok(null);
    }

    /** Sets the key's value; at queue level 1 only the creator and managers may. */
    public synchronized InvocationFuture<Void> updateQueue(String account, String roomId, String key, String value) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        Member member = room.members.get(account);
        if (room.queueLevel == 1 && !member.manages()) {
            return fail(NO_PERMISSION);
        }
        room.queue.put(key, value);
        notice(room, NotificationType.ChatRoomQueueChange, member, null, null, key, value);
        return ok(null);
    }

    public synchronized InvocationFuture<List<Entry<String, String>>> fetchQueue(String account, String roomId) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        List<Entry<String, String>> entries = new ArrayList<>();
        for (Map.Entry<String, String> entry : room.queue.entrySet()) {
            entries.add(new Entry<>(entry.getKey(), entry.getValue()));
        }
        return ok(entries);
    }

    /** Takes the key's element out of the queue (the first one for an empty key). */
    public synchronized InvocationFuture<Entry<String, String>> pollQueue(String account, String roomId, String key) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code != OK) {
            return fail(code);
        }
        if ((key == null || key.isEmpty()) && !room.queue.isEmpty()) {
            key = room.queue.keySet().iterator().next();
        }
        if (!room.queue.containsKey(key)) {
            return fail(NOT_FOUND);
        }
        return ok(new Entry<>(key, room.queue.remove(key)));
    }

    public synchronized InvocationFuture<Void> dropQueue(String account, String roomId) {
        Room room = rooms.get(roomId);
        int code = check(account, room);
        if (code == OK) {
            room.queue.clear();
        }
        return code == OK ? ok(null) : fail(code);
    }

    /** A notification from the operator to everyone in the room. */
    private void notice(Room room, NotificationType type, Member operator, Member target,
                        Map<String, Object> extension, String key, String content) {
        ArrayList<String> targets = new ArrayList<>();
        ArrayList<String> targetNicks = new ArrayList<>();
        if (target != null) {
            targets.add(target.account);
            targetNicks.add(target.nick);
        }
        ChatRoomNotificationAttachment attachment;
        if (type == NotificationType.ChatRoomMemberIn) {
            attachment = new ChatRoomRoomMemberInAttachment(operator.nick, targets, targetNicks);
        } else if (type == NotificationType.ChatRoomQueueChange) {
            attachment = new ChatRoomQueueChangeAttachment(type, operator.nick, targets, targetNicks, key, content);
        } else {
            attachment = new ChatRoomNotificationAttachment(type, operator.nick, targets, targetNicks, extension);
        }
        deliver(room, new ChatRoomMessage(operator.account, room.id, MsgTypeEnum.notification, null, attachment), operator, null);
    }

    /** Hands a room message to this device's client if it is in the room and didn't send it. */
    private void deliver(Room room, ChatRoomMessage message, Member sender, String except) {
        Member here = current == null ? null : room.members.get(current);
        if (here == null || !here.online || current.equals(except)) {
            return;
        }
        ChatRoomMessageExtension extension = new ChatRoomMessageExtension(sender.nick, sender.avatar,
                sender.extension == null ? null : new HashMap<>(sender.extension));
        roomMessages.post(listOf(message.incoming(arriving(message), extension)));
    }

    /** The attachment as the receiver gets it: a custom one re-parsed from its JSON. */
    private static MsgAttachment arriving(IMMessage message) {
        if (message.getMsgType() != MsgTypeEnum.custom) {
            return message.getAttachment();
        }
        return parser == null ? null : parser.parse(message.getAttachment().toJson(true));
    }

    // endregion

    // region P2P

    private Conversation conversation(String owner, String peer) {
        Map<String, Conversation> byPeer = conversations.get(owner);
        if (byPeer == null) {
            byPeer = new LinkedHashMap<>();
            conversations.put(owner, byPeer);
        }
        Conversation conversation = byPeer.get(peer);
        if (conversation == null) {
            conversation = new Conversation();
            byPeer.put(peer, conversation);
        }
        return conversation;
    }

    /** Stores the message in both accounts' conversations and tells this device's client. */
    public synchronized InvocationFuture<Void> sendMessage(String account, IMMessage message) {
        String peer = message.getSessionId();
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (!accounts.containsKey(peer)) {
            return fail(NOT_FOUND);
        }
        conversation(account, peer).messages.add(message);
        IMMessage received = message.incoming(account, arriving(message));
        Conversation theirs = conversation(peer, account);
        theirs.messages.add(received);
        theirs.unread++;
        if (account.equals(current)) {
            recentContacts.post(listOf(contact(account, peer)));
        }
        if (peer.equals(current)) {
            messages.post(listOf(received));
            recentContacts.post(listOf(contact(peer, account)));
            showNotification(received);
        }
        return ok(null);
    }

    /** The messages before the anchor's time (all for time 0), the newest {@code limit} of them. */
    public synchronized InvocationFuture<List<IMMessage>> queryMessages(String account, IMMessage anchor, int limit, boolean ascending) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        List<IMMessage> older = new ArrayList<>();
        for (IMMessage message : conversation(account, anchor.getSessionId()).messages) {
            if (anchor.getTime() == 0 || message.getTime() < anchor.getTime()) {
                older.add(message);
            }
        }
        List<IMMessage> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        if (!ascending) {
            Collections.reverse(page);
        }
        return ok(page);
    }

    public synchronized void deleteMessage(String account, IMMessage message) {
        if (account != null) {
            conversation(account, message.getSessionId()).messages.remove(message);
        }
    }

    public synchronized InvocationFuture<List<RecentContact>> recentContacts(String account) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        List<RecentContact> contacts = new ArrayList<>();
        if (conversations.containsKey(account)) {
            for (String peer : conversations.get(account).keySet()) {
                RecentContact contact = contact(account, peer);
                if (contact != null) {
                    contacts.add(contact);
                }
            }
        }
        Collections.sort(contacts, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return ok(contacts);
    }

    /** The conversation as one line: its last message and unread count; null when it is empty. */
    private RecentContact contact(String account, String peer) {
        Conversation conversation = conversation(account, peer);
        if (conversation.messages.isEmpty()) {
            return null;
        }
        IMMessage last = conversation.messages.get(conversation.messages.size() - 1);
        return new RecentContact(peer, summary(last), last.getTime(), conversation.unread, last.getAttachment());
    }

    private static String summary(IMMessage message) {
        return message.getMsgType() == MsgTypeEnum.audio ? "[语音]"
                : message.getMsgType() == MsgTypeEnum.image ? "[图片]" : message.getContent();
    }

    public synchronized void clearUnread(String account, String peer) {
        if (account != null && conversation(account, peer).unread > 0) {
            conversation(account, peer).unread = 0;
            recentContacts.post(listOf(contact(account, peer)));
        }
    }

    public synchronized int totalUnread(String account) {
        int total = 0;
        if (account != null && conversations.containsKey(account)) {
            for (Conversation conversation : conversations.get(account).values()) {
                total += conversation.unread;
            }
        }
        return total;
    }

    public synchronized InvocationFuture<Void> sendCustomNotification(String account, CustomNotification notification) {
        String peer = notification.getSessionId();
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (!accounts.containsKey(peer)) {
            return fail(NOT_FOUND);
        }
        CustomNotification received = new CustomNotification();
        received.setSessionId(account);
        received.setContent(notification.getContent());
        received.setFromAccount(account);
        notifications(peer).add(notification.getContent());
        if (peer.equals(current)) {
            customNotifications.post(received);
        }
        return ok(null);
    }

    synchronized List<String> notifications(String account) {
        if (!receivedNotifications.containsKey(account)) {
            receivedNotifications.put(account, new ArrayList<String>());
        }
        return receivedNotifications.get(account);
    }

    synchronized List<IMMessage> history(String account, String peer) {
        return new ArrayList<>(conversation(account, peer).messages);
    }

    /**
     * A status bar notification for a received message while the client's notifications are on:
     * it opens the app's notification activity with the message under the client's extra; one per
     * sender, whose request code keeps its extras apart from the other senders'.
     */
    private void showNotification(IMMessage message) {
        if (!notifying || context == null || notificationEntrance == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("im", "IM", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, notificationEntrance)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", listOf(message))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new NotificationCompat.Builder(context, "im")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(accounts.get(message.getFromAccount()).name)
                .setContentText(summary(message))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, message.getFromAccount().hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(message.getFromAccount().hashCode(), notification);
    }

    // endregion

    /** Observers registered and unregistered by instance; unregistering an unknown one does nothing. */
    public static final class Observers<T> {
        private final List<Observer<T>> observers = new ArrayList<>();

        public synchronized void register(Observer<T> observer, boolean register) {
            observers.remove(observer);
            if (register) {
                observers.add(observer);
            }
        }

        /** On the main thread, after the replies of the call that caused it, to those registered then. */
        void post(final T event) {
            IMServer.post(() -> IMServer.post(() -> {
                List<Observer<T>> now;
                synchronized (this) {
                    now = new ArrayList<>(observers);
                }
                for (Observer<T> observer : now) {
                    observer.onEvent(event);
                }
            }));
        }
    }

    private static final class Account {
        final String token;
        final String name;
        final String avatar;

        Account(String token, String name, String avatar) {
            this.token = token;
            this.name = name;
            this.avatar = avatar;
        }
    }

    private static final class Conversation {
        final List<IMMessage> messages = new ArrayList<>();
        int unread;
    }

    private final class Member {
        final String account;
        MemberType type;
        String nick;
        String avatar;
        Map<String, Object> extension;
        boolean online;
        boolean muted;
        long time = System.currentTimeMillis();

        /** Nick and avatar start as the account's name and avatar. */
        Member(String account, MemberType type) {
            this.account = account;
            this.type = type;
            Account registered = accounts.get(account);
            nick = registered == null ? account : registered.name;
            avatar = registered == null ? null : registered.avatar;
        }

        boolean manages() {
            return type == MemberType.CREATOR || type == MemberType.ADMIN;
        }

        /** The creator manages everyone else; a manager those who are neither. */
        boolean mayManage(Member other) {
            return type == MemberType.CREATOR ? other != this : type == MemberType.ADMIN && !other.manages();
        }
    }

    private final class Room {
        final String id;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, String> queue = new LinkedHashMap<>();
        final List<String> said = new ArrayList<>();
        int queueLevel;
        boolean muted;

        Room(String id) {
            this.id = id;
        }

        /** A guest is gone once it leaves; a fixed member stays, offline. */
        void leave(Member member) {
            member.online = false;
            if (member.type == MemberType.GUEST) {
                members.remove(member.account);
            }
        }

        ChatRoomInfo info() {
            int online = 0;
            for (Member member : members.values()) {
                online += member.online ? 1 : 0;
            }
            return new ChatRoomInfo(id, online);
        }

        ChatRoomMember view(Member member) {
            return new ChatRoomMember(id, member.account, member.nick, member.avatar,
                    member.extension == null ? null : new HashMap<>(member.extension), member.type, 0,
                    member.type == MemberType.LIMITED, member.online);
        }
    }
}
