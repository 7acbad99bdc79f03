/*
 * Keeps the client-side state of one voice chat room, chiefly nine mic seats and the local user's
 * seat, and syncs the seats with other clients through a chat room queue entry keyed "micState"
 * that holds a full MicIndexInfo snapshot. Local seat actions edit micStatusList and push it with
 * updateMicIndexQueue. Queue notifications reaching chatMessageObserver go through
 * handleNotification, which merges or replaces the list and refreshes the MicStatusListener.
 * Custom notifications carry host commands such as forced seat moves, super mute and follow jumps.
 * Audio runs on an Agora RtcEngine owned by a WorkerThread whose client role follows seat
 * ownership, and init must run before the other calls.
 */
package cn.com.zalvavia.tools.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.model.bean.event.FollowJumpEvent;
import cn.com.zalvavia.model.bean.event.KickOutEvent;
import cn.com.zalvavia.model.bean.room.InteractionMember;
import cn.com.zalvavia.model.bean.room.MicIndexInfo;
import cn.com.zalvavia.model.bean.room.MicStatus;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.room.request.MicIndexRequest;
import cn.com.zalvavia.model.bean.room_face.RoomFace;
import cn.com.zalvavia.model.bean.user.SmallProfile;
import cn.com.zalvavia.tools.MusicManager;
import cn.com.zalvavia.tools.RoomFaceManager;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.api.FollowListener;
import cn.com.zalvavia.tools.api.MicStatusListener;
import cn.com.zalvavia.tools.api.RoomMemberListener;
import cn.com.zalvavia.tools.api.RoomMessageListener;
import cn.com.zalvavia.tools.api.RoomNotificationListener;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.im.chat_room.GameAttachment;
import com.module.tools.im.chat_room.MsgManager;
import com.module.tools.im.chat_room.PresentAnimationAttachment;
import com.module.tools.im.chat_room.RoomFaceAttachment;
import com.module.tools.im.chat_room.bean.Game;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One instance is shared through getInstance, so every field below is app-wide state for the
 * single room the user is in at a time.
 */
public class NewRoomManager {
    /**
     * Set by callers through setInRoom, and cleared by quitRoom and by the delayed step of
     * onDestroy.
     */
    private boolean isInRoom = false;
    /**
     * Guards init so that observers, the worker thread and the seat list are set up once, and
     * guards onDestroy so that teardown only runs after init.
     */
    private boolean isInit = false;
    private boolean isLive = false;

    public boolean isInRoom() {
        return isInRoom;
    }

    public void setInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    public boolean isShowPresentAnimation() {
        return isShowPresentAnimation;
    }

    public void setShowPresentAnimation(boolean showPresentAnimation) {
        isShowPresentAnimation = showPresentAnimation;
    }

    /**
     * Room details supplied by callers through setRoomInfo; quitRoom sets it back to null.
     */
    private RoomInfo mRoomInfo;

    public RoomInfo getCurrentRoomInfo() {
        return mRoomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        mRoomInfo = roomInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * An empty string means no room. It is the chat room id for every queue update and leave call,
     * so it must be set before any seat action is broadcast.
     */
    private String roomId = "";
    /**
     * Local mic state written by micMute; setmicMute reapplies it whenever the user lands on a
     * seat.
     */
    private boolean isMicMute = false;
    private boolean isSpeakerMute = false;
    /**
     * Set by the host's mute-user command. While it is true, the engine stays in audience role,
     * and any seat this user takes is marked with userMicEnable "0".
     */
    private boolean superMute = false;

    /**
     * True by default, and restored to true by quitRoom.
     */
    private boolean isShowPresentAnimation = true;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static NewRoomManager sRoomManager;
    /**
     * Nine seats indexed 0 to 8, filled by initMicStatus. Remote snapshots in handleNotification
     * can replace this list object entirely, so code should read it through this field and not
     * keep its own reference.
     */
    private List<MicStatus> micStatusList = new ArrayList<>(9);
    /**
     * Text, game and present messages that arrive while no RoomMessageListener is registered are
     * kept here until a screen reads them with getChatHistory.
     */
    private List<ChatRoomMessage> chatHistoryList = new ArrayList<>();
    /**
     * The application context taken in init, so the static singleton does not hold on to an
     * Activity.
     */
    private Context mContext;
    private WorkerThread mWorkerThread;
    /**
     * The seat index the local user holds, or -1 when off mic; isOnMic tests it with >= 0.
     */
    private int currentIndex = -1;
    private MicStatusListener mMicStatusListener;
    private RoomMemberListener roomMemberListener;
    private FollowListener mFollowListener;
    private RoomNotificationListener roomNotificationListener;

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setAdminMembers(List<ChatRoomMember> adminMembers) {
        mAdminMembers = adminMembers;
    }

    public List<ChatRoomMember> getAdminMembers() {
        return mAdminMembers;
    }

    /**
     * 房管
     */
    private List<ChatRoomMember> mAdminMembers;
    /**
     * The only members consulted by getChatRoomMember when resolving seat conflicts; set through
     * setLimitMembers, and may be null.
     */
    private List<ChatRoomMember> mLimitMembers;

    public void setLimitMembers(List<ChatRoomMember> limitsMembers) {
        mLimitMembers = limitsMembers;
    }

    /**
     * Posts a KickOutEvent on the default EventBus and toasts that the user was kicked from the
     * chat room. It is active only while registered through setKickOutObserver(true).
     */
    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            EventBus.getDefault().post(new KickOutEvent());
            ToastUtil.show("你被踢出聊天室");
        }
    };

    /**
     * Private so that the only instance comes from getInstance.
     */
    private NewRoomManager() {
    }

    public static NewRoomManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from creating two instances.
        if (sRoomManager == null) {
            synchronized (NewRoomManager.class) {
                if (sRoomManager == null) {
                    sRoomManager = new NewRoomManager();
                }
            }
        }
        return sRoomManager;
    }

    /**
     * 初始化房间管理者
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Later calls only log. A second init with another context therefore keeps the first
        // application context and the first set of observers.
        if (!isInit) {
            mContext = context.getApplicationContext();
            // The worker thread has to exist before anything calls rtcEngine(), which reads the
            // thread without creating it.
            this.initWorkerThread();
            // 自定义通知消息
            MsgManager.setCustomNotificationObserver(notificationObserver, true);
            initMicStatus();
            isInit = true;
            Logger.d("房间管理者初始化完成");
        } else {
            Logger.d("房间管理者已初始化");
        }
    }

    /**
     * Appends nine empty seats numbered 0 to 8. It appends rather than replaces, so callers clear
     * the list first, as resetMicStatus does.
     */
    private void initMicStatus() {
        for (int i = 0; i < 9; i++) {
            MicStatus micStatus = new MicStatus();
            micStatus.setIndex(i);
            micStatusList.add(micStatus);
        }
    }

    /**
     * Pass true when entering a room and false when leaving; quitRoom passes false.
     */
    public void setReceiveMessageObserver(boolean register) {
        ChatRoomManager.setReceiveMessageObserver(chatMessageObserver, register);
    }

    public void setKickOutObserver(boolean register) {
        ChatRoomManager.setKickOutObserver(kickOutObserver, register);
    }

    /**
     * Rebuilds the nine empty seats in the same list object; quitRoom calls it during its reset.
     */
    private void resetMicStatus() {
        Logger.d("清除麦序");
        micStatusList.clear();
        initMicStatus();

    }

    /**
     * 销毁资源
     */
    public void onDestroy() {
        // Teardown runs in order: observers off, floating window stopped, seat released with a
        // queue update, media channel left. The chat room itself is left only 500 ms later, and
        // that delayed step also resets roomId, currentIndex and the flags.
        if (isInit) {
            MsgManager.setCustomNotificationObserver(notificationObserver, false);
            ChatRoomManager.setReceiveMessageObserver(chatMessageObserver, false);
            ChatRoomManager.setKickOutObserver(kickOutObserver, false);
            stopFloatService();
            // leaveMic still needs roomId and the worker thread, so it runs here, before the
            // delayed reset clears the room id.
            if (this.isOnMic()) {
                this.leaveMic(currentIndex);
            }
            this.leaveChannel(String.valueOf(roomId));
            // A Handler built with no arguments binds to the calling thread's Looper, so onDestroy
            // must be called from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isInit = false;
                    isLive = false;
                    isInRoom = false;
                    ChatRoomManager.leaveChatRoom(String.valueOf(roomId));
                    // Unlike quitRoom, this empties the seat list without refilling it, so init
                    // has to run again before seat indexes are valid; setting isInit to false
                    // allows that.
                    micStatusList.clear();
                    roomId = "";
                    currentIndex = -1;
                }
            }, 500);
        }
    }

    /**
     * Looks up one member of the current room and, if that member is a guest, marks them as a
     * normal member. Failures and an empty result leave the role unchanged. msgIn calls this for
     * newcomers when the local user is creator or admin.
     */
    public void setUserRole(String userAccount) {
        ChatRoomManager.fetchRoomMembersByIds(roomId, userAccount, new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                if (param != null && !param.isEmpty()) {
                    // 游客设为普通成员
                    if (MemberType.GUEST == param.get(0).getMemberType()) {
                        ChatRoomManager.markNormalMember(roomId, userAccount, null);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                //设置失败
            }

            @Override
            public void onException(Throwable exception) {
                //设置失败
            }
        });
    }

    /**
     * False when no user info is cached; otherwise compares the given id with the room id of the
     * logged-in user's own room.
     */
    public static boolean isMyRoom(int roomId) {
        return UserCache.userInfo != null && roomId == UserCache.userInfo.roomId;
    }

    /**
     * Sorts incoming chat room messages by type: notifications go to handleNotification, text goes
     * to listeners or history, and custom messages go to handleCustomMessage. Each message has its
     * own try block, so one that throws does not stop the rest of the batch.
     */
    private Observer<List<ChatRoomMessage>> chatMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage chatRoomMessage : messages) {
                try {
                    if (SessionTypeEnum.ChatRoom == chatRoomMessage.getSessionType()) {
                        if (MsgTypeEnum.notification == chatRoomMessage.getMsgType()) {
                            handleNotification(chatRoomMessage);
                        } else if (MsgTypeEnum.text == chatRoomMessage.getMsgType()) {
                            // 文本消息
                            if (mMessageListeners.isEmpty()) {
                                // With no listener the message is stored for later. With listeners
                                // it is delivered to each one and not stored, so history holds
                                // only what no screen has received.
                                getInstance().addChatHistory(chatRoomMessage);
                            } else {
                                for (int i = 0; i < mMessageListeners.size(); i++) {
                                    mMessageListeners.get(i).onMessageAdd(chatRoomMessage);
                                }
                            }

                        } else if (MsgTypeEnum.custom == chatRoomMessage.getMsgType()) {
                            handleCustomMessage(chatRoomMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    };

    /**
     * Parses the notification content as a MicIndexRequest and branches on its command. Any parse
     * or runtime failure is printed, and the notification is dropped.
     */
    private Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            try {
                String content = customNotification.getContent();
                Logger.d("通知===>" + content);
                MicIndexRequest request = JsonUtil.getBean(content, MicIndexRequest.class);
                if (MicIndexRequest.COMMAND_HOST_ALLOWED == request.command) {
                    //上麦或换麦
                    if (currentIndex != -1) {
                        // When the user is already seated, takeOrChangeMic moves them from
                        // currentIndex to the given seat; otherwise they are put on that seat
                        // directly.
                        takeOrChangeMic(Integer.valueOf(request.info.index));
                    } else {
                        takeMic(Integer.valueOf(request.info.index));
                    }
                    // A user placed on a seat by the host starts with the local mic muted, and the
                    // listener is told the mic is muted but enabled.
                    NewRoomManager.this.micMute(true);
                    if (mMicStatusListener != null) {
                        mMicStatusListener.updateLocalMicStatus(isMicMute, true);
                    }
                } else if (MicIndexRequest.COMMAND_HOST_FORCE_LEAVE == request.command) {
                    //下麦
                    leaveMic(currentIndex);

                } else if (MicIndexRequest.COMMAND_MUTE_USER == request.command) {
                    //禁言
                    boolean tempSuperMute = "1".equals(request.mute);
                    // "1" means muted. The value is stored per room under "supermute" plus the
                    // room id, so it can be read back for that room later.
                    SharedPreferenceUtil.saveBoolean("supermute" + request.roomid, tempSuperMute);
                    superMute = tempSuperMute;
                    // In Agora, role 2 is audience, so a muted user cannot publish audio; role 1
                    // is broadcaster.
                    if (tempSuperMute) {
                        rtcEngine().setClientRole(2);
                    } else {
                        rtcEngine().setClientRole(1);
                    }
                    NewRoomManager.this.micMute(tempSuperMute);
                    if (mMicStatusListener != null) {
                        // A muted user's listener gets muted true and enabled false; unmuting
                        // reports the reverse.
                        mMicStatusListener.updateLocalMicStatus(tempSuperMute, !tempSuperMute);
                    }
                    // Also rewrites the user's own seat, if they hold one, and broadcasts it so
                    // other clients see the mute state.
                    superMute(superMute);
                } else if (MicIndexRequest.COMMAND_TRANS_VOICE_ROOM == request.command) {
                } else if (MicIndexRequest.COMMAND_FOLLOW == request.command) {
                    //加入关注列表
                    String account = customNotification.getFromAccount();
                    // The stored follow set is read, the sender's account is added, and the whole
                    // set is saved back.
                    Set<String> followAccount = SharedPreferenceUtil.getStringSet("follow_list");
                    followAccount.add(account);
                    SharedPreferenceUtil.saveStringSet("follow_list", followAccount);
                } else if (MicIndexRequest.COMMAND_INVITE_FOLLOW == request.command) {
                    if (mFollowListener != null) {
                        mFollowListener.onAskFollow(request, customNotification.getFromAccount());
                    }
                } else if (MicIndexRequest.COMMAND_FOLLOW_CANCEL == request.command) {
                    //移出关注列表
                    String account = customNotification.getFromAccount();
                    Set<String> followAccount = SharedPreferenceUtil.getStringSet("follow_list");
                    followAccount.remove(account);
                    SharedPreferenceUtil.saveStringSet("follow_list", followAccount);
                } else if (MicIndexRequest.COMMAND_INVITE_FOLLOW_JUMP == request.command) {
                    //主持人跳转房间
                    String masterAccount = SharedPreferenceUtil.getString("master_account");
                    // A jump request is acted on only when it comes from the account stored as
                    // "master_account", and only when its target room differs from the current
                    // one.
                    if (!TextUtils.isEmpty(masterAccount) && masterAccount.equals(customNotification.getFromAccount())) {
                        //获取房间ID
                        String targetRoomId = request.roomid;
                        if (!roomId.equals(targetRoomId)) {
                            if (mFollowListener != null) {
                                mFollowListener.followJump();
                            }
                            // The follow listener is told first; the event carrying the target
                            // room id is posted 1000 ms later on this thread's Looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new FollowJumpEvent(targetRoomId));
                                }
                            }, 1000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 检查权限
     *
     * @param srcChatRoomMember 该用户是否有权限
     * @param distChatRoomMember 对该用户操作
     * @return 权限
     */
    private boolean checkPrivilegeMore(ChatRoomMember srcChatRoomMember, ChatRoomMember distChatRoomMember) {
        // Decides whether src may override dist. A null src gives false, and a non-null src with a
        // null dist gives true. A creator src always wins, an admin src wins only over a dist that
        // is neither admin nor creator, and any other src loses. For example, admin over normal
        // gives true, and admin over admin gives false.
        boolean canManager = false;
        if (srcChatRoomMember == null && distChatRoomMember == null) {
            canManager = false;
        } else if (srcChatRoomMember == null && distChatRoomMember != null) {
            canManager = false;
        } else if (srcChatRoomMember != null && distChatRoomMember == null) {
            canManager = true;
        } else {
            if (srcChatRoomMember.getMemberType() == MemberType.CREATOR) {
                canManager = true;
            } else if (srcChatRoomMember.getMemberType() == MemberType.ADMIN) {
                if (distChatRoomMember.getMemberType() != MemberType.ADMIN && distChatRoomMember.getMemberType() != MemberType.CREATOR) {
                    canManager = true;
                } else {
                    canManager = false;
                }
            } else {
                canManager = false;
            }
        }
        return canManager;
    }

    /**
     * 根据用户id获取队列里的用户属性
     *
     * @param uid 用户id
     * @return 当前用户属性
     */
    private ChatRoomMember getChatRoomMember(String uid) {
        // Searches only mLimitMembers for the account. It returns null when that list is null or
        // empty, when uid is empty, or when no member matches, and the seat-conflict branch of
        // handleNotification then treats that side as having no privilege.
        if (mLimitMembers != null && !mLimitMembers.isEmpty()) {
            if (!TextUtils.isEmpty(uid)) {
                for (ChatRoomMember chatRoomMember : mLimitMembers) {
                    if (chatRoomMember.getAccount().equals(uid)) {
                        return chatRoomMember;
                    }
                }
            }else {
                return null;
            }
        }
        return null;
    }

    /**
     * 处理通知消息
     *
     * @param chatRoomMessage 消息
     */
    private void handleNotification(ChatRoomMessage chatRoomMessage) {
        // Dispatches chat room system notifications. Queue changes under "micState" update seats,
        // member in, exit and kick events update counts and seats, admin changes update
        // UserCache.role, and room info updates go to the notification listener.
        if (chatRoomMessage.getAttachment() instanceof ChatRoomNotificationAttachment) {
            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) chatRoomMessage.getAttachment();
            if (NotificationType.ChatRoomQueueChange == attachment.getType()) {
                ChatRoomQueueChangeAttachment queueChangeAttachment = (ChatRoomQueueChangeAttachment) chatRoomMessage.getAttachment();
                Logger.d(Thread.currentThread().getName() + "收到麦序队列==>" + queueChangeAttachment.getContent());
                //更新麦位
                if ("micState".equals(queueChangeAttachment.getKey())) {
                    // Each MicIndexInfo received is a full snapshot plus at most a hint of what
                    // changed. The hints are tested in this order: changeIndex, then neither take
                    // nor leave, then leave only, then take.
                    MicIndexInfo micStatusInfo = JsonUtil.getBean(queueChangeAttachment.getContent(), MicIndexInfo.class);
                    if (micStatusInfo != null) {
                        // changeIndex is tested first, so closeMic, which sends both leaveIndex
                        // and changeIndex, is handled in this branch on receiving clients.
                        if (!TextUtils.isEmpty(micStatusInfo.changeIndex)) {//操作麦位（加锁或静麦）
                            try {
                                int changeIndex = Integer.valueOf(micStatusInfo.changeIndex);
                                // Only the changed seat is copied into the local object; other
                                // local seats are left as they are.
                                MicStatus localMicStatus = micStatusList.get(changeIndex);
                                MicStatus remoteMicStatus = micStatusInfo.statusList.get(changeIndex);
                                localMicStatus.setConn(remoteMicStatus.getConn());
                                localMicStatus.setSeatEnable(remoteMicStatus.getSeatEnable());
                                localMicStatus.setMicEnable(remoteMicStatus.getMicEnable());
                                //判断是否是自己所在的麦位，如果被封锁，则无法推流
                                if (changeIndex == currentIndex) {
                                    //麦位被封
                                    if (!micStatusInfo.statusList.get(currentIndex).getMicEnable().equals("0")
                                            && micStatusInfo.statusList.get(currentIndex).getSeatEnable().equals("0")
                                            && mMicStatusListener != null) {
                                        // Reached for the local user's own seat when its
                                        // seatEnable is "0" while its micEnable is not "0". The
                                        // engine drops to audience and the bottom tools are
                                        // refreshed.
                                        Logger.d("座位被封锁，所以下麦");
                                        rtcEngine().setClientRole(2);
                                        mMicStatusListener.updateBottomTools();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //执行更新麦位
                            if (mMicStatusListener != null) {
                                // getMicIndexInfo also runs checkUserInMic, which resets
                                // currentIndex and the engine role if the local user no longer
                                // holds any seat.
                                mMicStatusListener.updateMicView(getMicIndexInfo());
                            }
                        } else if (TextUtils.isEmpty(micStatusInfo.takeIndex) && TextUtils.isEmpty(micStatusInfo.leaveIndex)) {//无上下麦下标，直接覆盖麦序
                            // A snapshot with no take or leave hint replaces the whole local list.
                            micStatusList = micStatusInfo.statusList;
                            //执行更新麦位
                            if (mMicStatusListener != null) {
                                mMicStatusListener.updateMicView(getMicIndexInfo());
                            }
                        } else if (TextUtils.isEmpty(micStatusInfo.takeIndex) && !TextUtils.isEmpty(micStatusInfo.leaveIndex)) {//下麦
                            // Leave only: the named seat is emptied locally, and tempTakeIndex
                            // goes back to -100, so the next take of any seat is treated as new.
                            try {
                                int changeIndex = Integer.valueOf(micStatusInfo.leaveIndex);
                                MicStatus localMicStatus = micStatusList.get(changeIndex);
                                localMicStatus.setConn(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tempTakeIndex = -100;
                            //执行更新麦位
                            if (mMicStatusListener != null) {
                                mMicStatusListener.updateMicView(getMicIndexInfo());
                            }
                        } else {
                            try {
                                //执行更新麦位
                                int takeIndex = Integer.valueOf(micStatusInfo.takeIndex);
                                // tempTakeIndex remembers the last seat taken. A take of a
                                // different seat adopts the remote list and finds the local user
                                // in it. For example, if the last take was at 2, a new take at 5
                                // adopts the list, and a second take at 5 goes to the conflict
                                // branch below.
                                if (takeIndex != tempTakeIndex) {
                                    micStatusList = micStatusInfo.statusList;

                                    // currentIndex is set only when the user is found; otherwise
                                    // it keeps its old value until checkUserInMic runs inside
                                    // getMicIndexInfo.
                                    for (int i = 0; i < micStatusList.size(); i++) {
                                        MicStatus micStatus = micStatusList.get(i);
                                        if (micStatus != null && micStatus.getConn() != null) {
                                            if (String.valueOf(UserCache.userId).equals(micStatus.getConn().getUid())) {
                                                currentIndex = i;
                                            }
                                        }
                                    }
                                    tempTakeIndex = takeIndex;
                                    if (mMicStatusListener != null) {
                                        mMicStatusListener.updateMicView(getMicIndexInfo());
                                    }
                                } else {
                                    //上麦（抢麦）
                                    MicStatus localMicStatus = micStatusList.get(takeIndex);
                                    MicStatus remoteMicStatus = micStatusInfo.statusList.get(takeIndex);

                                    // The same seat was taken twice in a row. The local occupant
                                    // (origin) and the remote occupant (tagert) are compared with
                                    // checkPrivilegeMore, and the remote list wins only if its
                                    // occupant outranks the local one.
                                    ChatRoomMember origin = null;
                                    ChatRoomMember tagert = null;
                                    if (localMicStatus != null && localMicStatus.getConn() != null) {
                                        origin = getChatRoomMember(localMicStatus.getConn().getUid());
                                    }

                                    if (remoteMicStatus != null && remoteMicStatus.getConn() != null) {
                                        tagert = getChatRoomMember(remoteMicStatus.getConn().getUid());
                                    }
                                    Logger.d("管理园权限：" + checkPrivilegeMore(tagert, origin));
                                    //远端上麦者权限更高时采用远端麦序
                                    if (checkPrivilegeMore(tagert, origin)) {
                                        // Remote wins: its list is adopted and the local user
                                        // located in it. If the local user was the local occupant
                                        // of the contested seat and also appears in the new list,
                                        // they leave that seat and handling stops.
                                        micStatusList = micStatusInfo.statusList;
                                        for (int i = 0; i < micStatusList.size(); i++) {
                                            MicStatus micStatus = micStatusList.get(i);
                                            if (micStatus != null && micStatus.getConn() != null) {
                                                if (String.valueOf(UserCache.userId).equals(micStatus.getConn().getUid())) {
                                                    currentIndex = i;
                                                }
                                            }
                                        }
                                        //原麦位上的人是自己时下麦
                                        for (int i = 0; i < micStatusList.size(); i++) {
                                            MicStatus remote = micStatusList.get(i);
                                            if (remote != null && remote.getConn() != null && localMicStatus != null && localMicStatus.getConn() != null) {
                                                Logger.e(remote.getConn().getUid() + "----" + localMicStatus.getConn().getUid() + "----" + UserCache.userId + "---" + (!TextUtils.isEmpty(remote.getConn().getUid()) && localMicStatus.getConn().getUid().equals(remote.getConn().getUid()) && localMicStatus.getConn().getUid().equals(String.valueOf(UserCache.userId))));
                                                if (!TextUtils.isEmpty(remote.getConn().getUid()) && localMicStatus.getConn().getUid().equals(remote.getConn().getUid()) && localMicStatus.getConn().getUid().equals(String.valueOf(UserCache.userId))) {
                                                    leaveMic(i);
                                                    return;
                                                }
                                            }
                                        }
                                    } else { //权限不够，不允许上麦
                                        // Remote loses: if the remote occupant is the local user
                                        // and holds a seat in the local list, the local user
                                        // leaves that seat. The return skips recording
                                        // tempTakeIndex and refreshing the view.
                                        MicStatus micStatus = micStatusInfo.statusList.get(takeIndex);
                                        if (micStatus != null && micStatus.getConn() != null) {
                                            String uid = micStatus.getConn().getUid();
                                            for (int i = 0; i < micStatusList.size(); i++) {
                                                MicStatus finalMicStatus = micStatusList.get(i);
                                                if (finalMicStatus.getConn() != null && !TextUtils.isEmpty(uid)) {
                                                    if (finalMicStatus.getConn().getUid().equals(uid) && finalMicStatus.getConn().getUid().equals(String.valueOf(UserCache.userId))) {
                                                        leaveMic(i);
                                                        return;
                                                    }
                                                }
                                            }
                                            Logger.e(localMicStatus + "-----" + uid);
                                        }
                                    }
                                    // Recording the take here sends a repeated take of this seat
                                    // through the conflict check.
                                    tempTakeIndex = takeIndex;
                                    if (mMicStatusListener != null) {
                                        mMicStatusListener.updateMicView(getMicIndexInfo());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            } else if (NotificationType.ChatRoomMemberIn == attachment.getType()) {//用户进入聊天室
                // msgIn, msgExit and msgKick below handle member arrivals and departures.
                msgIn(chatRoomMessage);
            } else if (NotificationType.ChatRoomMemberExit == attachment.getType()) {//用户退出聊天室
                msgExit(chatRoomMessage);
            } else if (NotificationType.ChatRoomMemberKicked == attachment.getType()) {//用户被踢出聊天室
                msgKick(chatRoomMessage);
            } else if (NotificationType.ChatRoomMemberBlackAdd == attachment.getType()) {//用户被加入黑名单
                // Only the first target is checked, and only when a notification listener is set.
                // If that account is the local user and holds a seat, the user leaves it.
                ArrayList<String> accountList = attachment.getTargets();
                if (accountList != null && !accountList.isEmpty()) {
                    if (roomNotificationListener != null) {
                        String account = accountList.get(0);
                        for (MicStatus micStatus : micStatusList) {
                            if (micStatus.getConn() != null) {
                                if (account.equals(micStatus.getConn().getUid()) && account.equals(String.valueOf(UserCache.userId))) {
                                    leaveMic(micStatus.getIndex());
                                }
                            }
                        }
                    }
                }
            } else if (NotificationType.ChatRoomMyRoomRoleUpdated == attachment.getType()) {//更新用户在聊天室的角色信息

            } else if (NotificationType.ChatRoomManagerAdd == attachment.getType()) {//管理员被设置
                // Only the first target is compared with the local user; the listener reloads the
                // online list either way.
                ArrayList<String> accountList = attachment.getTargets();
                if (accountList.get(0).equals(String.valueOf(UserCache.userId))) {
                    Logger.d("被设置为管理员");
                    UserCache.role = MemberType.ADMIN;
                }
                //管理员名单发生了变动
                if (mMicStatusListener != null) {
                    mMicStatusListener.reloadChatRoomOnline();
                }

            } else if (NotificationType.ChatRoomManagerRemove == attachment.getType()) {//管理员被更改为普通用户
                ArrayList<String> accountList = attachment.getTargets();
                if (accountList.get(0).equals(String.valueOf(UserCache.userId))) {
                    Logger.d("被设置为普通用户");
                    UserCache.role = MemberType.NORMAL;
                }
                //管理员名单发生了变动
                if (mMicStatusListener != null) {
                    mMicStatusListener.reloadChatRoomOnline();
                }
            } else if (NotificationType.ChatRoomInfoUpdated == attachment.getType()) {//聊天室信息被更新了

                // The listener refetches room info, and a non-empty roomTopic or roomName in the
                // extension is also passed on directly.
                Logger.d("房间信息被更新了");
                if (roomNotificationListener != null) {
                    roomNotificationListener.fetchRoomInfo();
                }
                Map<String, Object> extension = attachment.getExtension();
                if (extension != null) {
                    String topic = (String) extension.get("roomTopic");
                    if (!TextUtils.isEmpty(topic)) {
                        if (roomNotificationListener != null) {
                            roomNotificationListener.updateTopic(topic);
                        }
                    }
                    String roomName = (String) extension.get("roomName");
                    if (!TextUtils.isEmpty(roomName)) {
                        if (roomNotificationListener != null) {
                            roomNotificationListener.updateRoomName(roomName);
                        }
                    }
                }
            }

        }
    }

    /**
     * 清理麦序上错误信息
     *
     * @param userAccount 用户账号 消息发送者
     */
    private void clearErrorMic(String userAccount) {
        // Empties locally, without broadcasting, any seat that still holds the given account.
        // msgIn uses it so that a user entering the room is not shown on a seat left over from
        // earlier.
        if (micStatusList != null) {
            for (int i = 0; i < micStatusList.size(); i++) {
                MicStatus micStatus = micStatusList.get(i);
                if (micStatus != null) {
                    InteractionMember translatedCurrentConn = micStatus.getConn();
                    if (translatedCurrentConn != null) {
                        String uid = translatedCurrentConn.getUid();
                        if (uid != null) {
                            if (userAccount.equals(uid)) {
                                micStatus.setConn(null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds, for each registered listener, a custom chat room message for the current room
     * carrying the present info as JSON, and hands it to that listener as if it had been received.
     * Nothing here sends it to the room, and with no listeners nothing happens.
     */
    public void fakeMessage(PresentAnimationInfo presentAnimationInfo) {
        for (int i = 0; i < mMessageListeners.size(); i++) {
            PresentAnimationAttachment presentAnimationAttachment = new PresentAnimationAttachment(7, JsonUtil.getJson(presentAnimationInfo));
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), presentAnimationAttachment);
            mMessageListeners.get(i).onMessageAdd(message);
        }

    }


    /**
     * 处理自定义消息
     *
     * @param message 消息
     */
    private void handleCustomMessage(ChatRoomMessage message) {
        // Handles three attachment types. Room faces animate on a seat. Games animate and then
        // reach listeners with a delay. Present animations reach listeners twice, as parsed info
        // and as a message. Other custom types are ignored.
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof RoomFaceAttachment) {
            RoomFaceAttachment roomFaceAttachment = (RoomFaceAttachment) attachment;
            if (roomFaceAttachment != null && roomFaceAttachment.data != null) {
                RoomFace roomFace = RoomFaceManager.getFaces().get(roomFaceAttachment.data.emojiIndex);
                showRoomFace(roomFaceAttachment.data.seatIndex, roomFace);
            }

        } else if (attachment instanceof GameAttachment) {
            GameAttachment gameAttachment = (GameAttachment) attachment;
            Game game = gameAttachment.data;
            if (game != null) {
                showRoomGame(gameAttachment.data.seatIndex, game);
                if (mMessageListeners.isEmpty()) {
                    getInstance().addChatHistory(message);
                } else {
                    for (int i = 0; i < mMessageListeners.size(); i++) {
                        // Each listener gets the message with a 4000 ms delay, after showRoomGame
                        // has been asked to animate on the seat.
                        mMessageListeners.get(i).onMessageAddWithDelay(message, 4000);
                    }
                }

            }
        } else if (attachment instanceof PresentAnimationAttachment) {
            PresentAnimationAttachment presentAttachment = (PresentAnimationAttachment) attachment;
            if (!TextUtils.isEmpty(presentAttachment.data)) {
                PresentAnimationInfo animationInfo = JsonUtil.getBean(presentAttachment.data, PresentAnimationInfo.class);
                if (animationInfo != null) {
                    Logger.d("收到礼物动画消息" + JsonUtil.getJson(animationInfo));
                    // As with text, the message is only stored when no listener is registered;
                    // otherwise each listener gets the parsed info and then the message.
                    if (mMessageListeners.isEmpty()) {
                        getInstance().addChatHistory(message);
                    } else {
                        for (int i = 0; i < mMessageListeners.size(); i++) {
                            mMessageListeners.get(i).onReceivePresentMessage(animationInfo);
                            mMessageListeners.get(i).onMessageAdd(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * The seat index of the last take handled in handleNotification. -100 is a sentinel that no
     * real seat matches; it is restored after a leave and by quitRoom.
     */
    private int tempTakeIndex = -100;

    /**
     * 加入频道
     *
     * @param token   门票
     * @param room    语聊房ID
     * @param account 用户账号
     */
    public void joinChannel(String token, String room, int account) {
        // worker() creates the worker thread if it is missing, so joining works even if the thread
        // has not yet been started.
        Log.v("devuser", "setClientRole");
        worker().joinChannel(token, room, account);
    }

    /**
     * 离开频道
     *
     * @param room 房间ID
     */
    public void leaveChannel(String room) {
        // worker() creates the thread when it is missing, before this check runs.
        if (worker() != null) {
            worker().leaveChannel(room);
        }
    }

    /**
     * 麦克风
     * true——禁音 false——解禁
     *
     * @param isMicMute 是否自我禁音
     */
    public void micMute(boolean isMicMute) {
        //true——禁音 false——解禁
        NewRoomManager.this.isMicMute = isMicMute;
        // Muting sets the recording signal volume to 0 rather than changing the engine role or
        // channel; unmuting restores 100, the unchanged level in Agora.
        if (NewRoomManager.this.isMicMute) {
            //功能描述：		调节录音信号音量。
            rtcEngine().adjustRecordingSignalVolume(0);
        } else {
            //功能描述：调节录音信号音量。
            rtcEngine().adjustRecordingSignalVolume(100);
        }
    }

    /**
     * @return 禁言状态
     */
    public boolean isSuperMute() {
        return superMute;
    }

    /**
     * 设置禁言状态
     * true———禁言
     *
     * @param superMute 禁言状态
     */
    public void setSuperMute(boolean superMute) {
        // Only sets the flag; unlike the mute-user command, it changes neither the engine role nor
        // the seat.
        this.superMute = superMute;
    }

    /**
     * @return 本地麦克风状态
     */
    public boolean isMicMute() {
        return isMicMute;
    }

    /**
     * @return 扬声器状态
     */
    public boolean isSpeakerMute() {
        return isSpeakerMute;
    }

    /**
     * 扬声器
     * true——禁音 false——解禁
     *
     * @param isSpeakerMute 是否禁音
     */
    public void speakerMute(boolean isSpeakerMute) {
        // Stops or resumes receiving every remote user's audio, and changes nothing about the
        // local mic.
        this.isSpeakerMute = isSpeakerMute;
        // 功能描述：取消或恢复订阅所有远端用户的音频流。
        rtcEngine().muteAllRemoteAudioStreams(NewRoomManager.this.isSpeakerMute);
    }

    /**
     * Applies a remote snapshot onto the existing local seat objects, copying conn, seat flag and
     * mic flag index by index; remote entries past the local list size are ignored. For example,
     * with currentIndex 3 and leaveIndex "3", currentIndex becomes -1 and the role audience before
     * the copy, then becomes the index where the local user appears, if any.
     */
    public void setMicIndex(MicIndexInfo micIndexInfo) {
        if (micIndexInfo != null) {
            if (String.valueOf(currentIndex).equals(micIndexInfo.leaveIndex)) {
                currentIndex = -1;
                rtcEngine().setClientRole(2);
            }

            if (!micIndexInfo.statusList.isEmpty()) {

                for (int i = 0; i < micIndexInfo.statusList.size(); i++) {
                    MicStatus micStatus = micIndexInfo.statusList.get(i);  //远程数据
                    if (micStatusList != null) {
                        if (i < micStatusList.size()) {
                            MicStatus tempMicStatus = micStatusList.get(i);  //本地麦位状态
                            tempMicStatus.setConn(micStatus.getConn());
                            tempMicStatus.setSeatEnable(micStatus.getSeatEnable());
                            tempMicStatus.setMicEnable(micStatus.getMicEnable());
                            if (tempMicStatus.getConn() != null && !TextUtils.isEmpty(tempMicStatus.getConn().getUid()) &&
                                    tempMicStatus.getConn().getUid().equals(String.valueOf(UserCache.userId))) {
                                currentIndex = i;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts FloatWindowService with the application context and sets MainActivity.showHovering,
     * so init must already have set mContext.
     */
    public void startFloatService() {
        Intent serviceHoverIntent = new Intent(mContext, FloatWindowService.class);
        mContext.startService(serviceHoverIntent);
        MainActivity.showHovering = true;
    }

    /**
     * Does nothing before init, since mContext is null until then.
     */
    public void stopFloatService() {
        if (mContext != null) {
            Intent serviceHoverIntent = new Intent(mContext, FloatWindowService.class);
            mContext.stopService(serviceHoverIntent);
            MainActivity.showHovering = false;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 抱上麦或者从一个麦位换到另一个麦位
     *
     * @param index 下标——对应麦序列表
     */
    public void takeOrChangeMic(int index) {
        // A seated user moves from currentIndex; anyone else takes the seat fresh.
        if (isOnMic()) {
            changeMic(currentIndex, index);
        } else {
            takeMic(index);
        }
    }

    /**
     * 根据用户账号检查用户是否已经在麦上了
     *
     * @param userAccount 用户账户
     */
    public MicStatus checkUserInMic(String userAccount) {
        // Returns the first seat whose occupant uid equals the account, or null when none matches
        // or the list is empty.
        if (micStatusList != null && !micStatusList.isEmpty()) {
            for (MicStatus micStatus : micStatusList) {
                if (micStatus != null) {
                    InteractionMember conn = micStatus.getConn();
                    if (conn != null) {
                        if (!TextUtils.isEmpty(conn.getUid())) {
                            if (conn.getUid().equals(userAccount)) {
                                return micStatus;
                            }
                        }
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * @param fixIndex   麦位下标
     * @param isLockMic  麦位状态 true——锁定 不可用 false——解锁 可用
     * 锁定或解锁麦位
     */
    public void lockMic(int fixIndex, boolean isLockMic) {
        // Locking writes seatEnable "0" and unlocking writes "1" on the local seat. The whole list
        // is then broadcast with changeIndex, so other clients copy only this seat. An invalid
        // index is caught, and nothing is sent.
        try {
            MicStatus micStatus = micStatusList.get(fixIndex);
            micStatus.setSeatEnable(isLockMic ? "0" : "1");
            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.changeIndex = String.valueOf(fixIndex);
            micIndexInfo.statusList = micStatusList;
            updateMicIndexQueue(micIndexInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fixIndex   麦位下标
     * @param isMuteMic  麦位状态
     */
    public void muteMic(int fixIndex, boolean isMuteMic) {
        // Like lockMic but for micEnable. "0" marks the seat muted, which setmicMute reads through
        // isMicMuted.
        try {
            MicStatus micStatus = micStatusList.get(fixIndex);
            micStatus.setMicEnable(isMuteMic ? "0" : "1");
            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.statusList = micStatusList;
            micIndexInfo.changeIndex = String.valueOf(fixIndex);
            updateMicIndexQueue(micIndexInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the engine role and recording level for a user arriving at toIndex. Super-muted users
     * become audience. Others broadcast: on a muted seat, a user who is neither host nor manager
     * is silenced at volume 0 without changing isMicMute, and everyone else gets their own
     * isMicMute back.
     */
    private void setmicMute(int toIndex) {
        if (isSuperMute()) {
            rtcEngine().setClientRole(2);
        } else {
            rtcEngine().setClientRole(1);
            if (isMicMuted(toIndex) && !UserRoleUtil.isHostOrManager()) {
                rtcEngine().adjustRecordingSignalVolume(0);
                if (mMicStatusListener != null) {
                    mMicStatusListener.updateLocalMicStatus(true, false);
                }
            } else {
                micMute(isMicMute);
                if (mMicStatusListener != null) {
                    mMicStatusListener.updateLocalMicStatus(isMicMute, true);
                }
            }

        }
    }

    /**
     * Moves the local user's member object from fromIndex to toIndex, refreshing nick, avatar,
     * headwear and the hide-mute flag, then broadcasts both indexes. Engine state for the new seat
     * is set first. currentIndex changes only after the queue update is issued; if any step
     * throws, it keeps fromIndex.
     */
    public void changeMic(int fromIndex, int toIndex) {
        //换麦
        try {
            //本地换麦
            setmicMute(toIndex);
            MicStatus fromMicStatus = micStatusList.get(fromIndex);
            MicStatus toMicStatus = micStatusList.get(toIndex);
            InteractionMember interactionMember = fromMicStatus.getConn();
            if (UserCache.userInfo != null) {
                interactionMember.setNick(UserCache.userInfo.nickName);
                interactionMember.setAvatar(UserCache.userInfo.ico);
            }
            interactionMember.setEffectHeadUrl(SharedPreferenceUtil.getString("headwear"));
            interactionMember.setTmpHideMuteIcon(getHideMuteIcon());
            toMicStatus.setConn(interactionMember);
            fromMicStatus.setConn(null);
            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.takeIndex = String.valueOf(toIndex);
            micIndexInfo.leaveIndex = String.valueOf(fromIndex);
            micIndexInfo.statusList = micStatusList;
            updateMicIndexQueue(micIndexInfo);
            currentIndex = toIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fixIndex 麦位下标
     * 根据麦位下标抱麦上麦
     */
    public void takeMic(int fixIndex) {
        // currentIndex and the bottom tools change before the seat is filled. The member is then
        // built from UserCache.userInfo, marked with userMicEnable "0" when super-muted, and
        // broadcast with takeIndex.
        final int finalIndex = fixIndex;
        currentIndex = finalIndex;
        if (mMicStatusListener != null) {
            mMicStatusListener.updateBottomTools();
        }
        setmicMute(finalIndex);
        try {
            MicStatus micStatus = micStatusList.get(currentIndex);
            InteractionMember interactionMember = new InteractionMember();
            interactionMember.setUid(String.valueOf(UserCache.userInfo.id));
            interactionMember.setNick(UserCache.userInfo.nickName);
            interactionMember.setAvatar(UserCache.userInfo.ico);
            interactionMember.setEffectHeadUrl(SharedPreferenceUtil.getString("headwear"));
            interactionMember.setSign(UserCache.userInfo.signName);
            interactionMember.setSex(String.valueOf(UserCache.userInfo.sex));
            interactionMember.setTmpHideMuteIcon(getHideMuteIcon());
            interactionMember.setUserMicEnable(superMute ? "0" : "1");
            micStatus.setConn(interactionMember);

            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.statusList = micStatusList;
            micIndexInfo.takeIndex = String.valueOf(currentIndex);
            updateMicIndexQueue(micIndexInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the headwear on the local user's seat from the stored "headwear" preference and
     * broadcasts it as a changeIndex update. It does nothing when the user is off mic or there is
     * no room.
     */
    public void updateMicHearWear() {
        if (micStatusList != null && !micStatusList.isEmpty()) {
            if (currentIndex != -1) {
                if (!TextUtils.isEmpty(roomId)) {
                    try {
                        MicStatus micStatus = micStatusList.get(currentIndex);
                        InteractionMember interactionMember = micStatus.getConn();
                        interactionMember.setEffectHeadUrl(SharedPreferenceUtil.getString("headwear"));
                        final MicIndexInfo micIndexInfo = new MicIndexInfo();
                        micIndexInfo.statusList = micStatusList;
                        micIndexInfo.changeIndex = String.valueOf(currentIndex);
                        updateMicIndexQueue(micIndexInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * "1" only for a host or manager who is not super-muted; everyone else gets "0".
     */
    private String getHideMuteIcon() {
        return !superMute && UserRoleUtil.isHostOrManager() ? "1" : "0";
    }

    /**
     * @param fixIndex 麦位下标
     * 根据下标下麦
     */
    public void leaveMic(int fixIndex) {
        // Releases a seat held by the local user: currentIndex becomes -1, the engine switches to
        // audience, the seat is emptied and broadcast with leaveIndex, and the listener refreshes
        // its tools and is told of the leave. An exception is logged, and the remaining steps are
        // skipped.
        try {
            //执行下麦操作
            Logger.d("====>下麦操作");
            currentIndex = -1;
            rtcEngine().setClientRole(2);
            MicStatus micStatus = micStatusList.get(fixIndex);
            micStatus.setConn(null);
            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.leaveIndex = String.valueOf(fixIndex);
            micIndexInfo.statusList = micStatusList;
            updateMicIndexQueue(micIndexInfo);
            if (mMicStatusListener != null) {
                mMicStatusListener.updateBottomTools();
            }

            if (mMicStatusListener != null) {
                mMicStatusListener.leaveMic();
            }
        } catch (Exception e) {
            Logger.d("====>下麦操作" + e);
            e.printStackTrace();
        }
    }

    /**
     * @param fixIndex 麦位下标
     * 根据麦位下标踢下麦
     */
    public void kickOutMic(int fixIndex) {
        // Empties a seat and broadcasts the leave without touching the local engine or
        // currentIndex. Receiving clients apply it through the leave-only branch of
        // handleNotification.
        try {
            MicStatus micStatus = micStatusList.get(fixIndex);
            micStatus.setConn(null);
            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.leaveIndex = String.valueOf(fixIndex);
            micIndexInfo.statusList = micStatusList;
            updateMicIndexQueue(micIndexInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the info to JSON and writes it to the room queue under "micState", the key
     * handleNotification listens for. Results are only logged, and a failure does not roll back
     * the local change.
     */
    public void updateMicIndexQueue(MicIndexInfo micIndexInfo) {
        Logger.d("发送麦序队列==>" + JsonUtil.getJson(micIndexInfo));
        ChatRoomManager.updateQueue(roomId, "micState", JsonUtil.getJson(micIndexInfo), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Logger.d("更新麦序队列成功");
            }

            @Override
            public void onFailed(int code) {
                Logger.d("更新麦序失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * 做表情动画
     *
     * @param index    麦位下标
     * @param roomFace 表情内容
     */
    public void showRoomFace(int index, RoomFace roomFace) {
        // Forwarded only when a MicStatusListener is set; otherwise the animation is dropped.
        if (mMicStatusListener != null) {
            mMicStatusListener.showRoomFace(index, roomFace);
        }
    }

    /**
     * 做游戏动画
     * @param index 麦位下标
     * @param game 游戏内容
     */
    public void showRoomGame(final int index, final Game game) {
        if (mMicStatusListener != null) {
            mMicStatusListener.showRoomGame(index, game);
        }
    }

    /**
     * Relies on currentIndex alone, not on the seat list.
     */
    public boolean isOnMic() {
        return currentIndex >= 0;
    }

    /**
     *
     * @param userAccount 账户号
     * @return true在麦上
     */
    public boolean isOnMic(String userAccount) {
        // True at the first seat whose occupant uid equals the account.
        boolean isOnMic = false;
        for (MicStatus micStatus : micStatusList) {
            InteractionMember conn = micStatus.getConn();
            if (conn != null) {
                if (conn.getUid().equals(userAccount)) {
                    isOnMic = true;
                    break;
                }
            }
        }
        return isOnMic;
    }


    /**
     * 通过用户账户查找用户在麦位的下标
     * @param userAccount 用户账号
     * @return 下标
     */
    public int getIndexByAccount(String userAccount) {
        // Returns the first seat index whose occupant uid equals the account, or -1 for an empty
        // account or no match.
        int index = -1;
        if (!TextUtils.isEmpty(userAccount)) {
            for (int i = 0; i < micStatusList.size(); i++) {
                MicStatus micStatus = micStatusList.get(i);
                if (micStatus != null) {
                    if (micStatus.getConn() != null) {
                        if (userAccount.equals(micStatus.getConn().getUid())) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        }
        return index;
    }

    /**
     * 麦位是否被禁麦
     * @param toIndex 麦位下标
     * @return true——麦位被禁麦
     */
    public boolean isMicMuted(int toIndex) {
        // True only when the seat exists and its micEnable is "0"; an index at or beyond the list
        // size gives false.
        if(micStatusList!=null  && micStatusList.size()> toIndex){
            String mute =  micStatusList.get(toIndex).getMicEnable();
            return  "0".equals(mute) ? true :false;
        }
        return false;
    }

    /**
     * 设置禁言
     * @param isMute 是否禁言
     */
    public void superMute(boolean isMute) {
        //需要判断是否在麦上
        if (isOnMic()) {
            // Only a seated user changes. userMicEnable and tmpHideMuteIcon both become "0" when
            // muting and "1" when not, and the seat is broadcast with changeIndex.
            MicStatus micStatus = micStatusList.get(currentIndex);
            InteractionMember interactionMember = micStatus.getConn();
            interactionMember.setUserMicEnable(isMute ? "0" : "1");
            interactionMember.setTmpHideMuteIcon(isMute ? "0" : "1");
            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.statusList = micStatusList;
            micIndexInfo.changeIndex = String.valueOf(currentIndex);
            updateMicIndexQueue(micIndexInfo);
        }
    }

    /**
     * @param fixIndex 麦位下标
     * 关闭麦位
     */
    public void closeMic(int fixIndex) {
        // Empties and locks the seat, sending both leaveIndex and changeIndex. Receivers take the
        // changeIndex branch, which copies the seat's emptied conn and locked flag.
        try {
            MicStatus micStatus = micStatusList.get(fixIndex);
            micStatus.setConn(null);
            micStatus.setSeatEnable("0");
            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.leaveIndex = String.valueOf(fixIndex);
            micIndexInfo.changeIndex = String.valueOf(fixIndex);
            micIndexInfo.statusList = micStatusList;
            updateMicIndexQueue(micIndexInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新麦位
     */
    public MicIndexInfo getMicIndexInfo() {
        // Wraps the live list rather than a copy, and as a side effect reconciles the local user's
        // seat through checkUserInMic before returning.
        final MicIndexInfo micIndexInfo = new MicIndexInfo();
        micIndexInfo.statusList = micStatusList;
        checkUserInMic();
        return micIndexInfo;
    }

    /**
     * If the local user's id is on no seat, currentIndex becomes -1 and the engine switches to
     * audience; otherwise setmicMute reapplies the role and mic level for currentIndex. The bottom
     * tools refresh in both cases, and an empty list changes nothing.
     */
    private void checkUserInMic() {
        if (micStatusList != null && !micStatusList.isEmpty()) {
            boolean result = false;
            for (int i = 0; i < micStatusList.size(); i++) {
                MicStatus micStatus = micStatusList.get(i);
                InteractionMember interactionMember = micStatus.getConn();
                if (interactionMember != null) {
                    if (String.valueOf(UserCache.userId).equals(interactionMember.getUid())) {
                        result = true;
                    }
                }
            }
            //没有在麦位（下麦）
            if (!result) {
                currentIndex = -1;
                rtcEngine().setClientRole(2);
                if (mMicStatusListener != null) {
                    mMicStatusListener.updateBottomTools();
                }
            } else {
                if (mMicStatusListener != null) {
                    mMicStatusListener.updateBottomTools();
                }
                setmicMute(currentIndex);
            }
        }
    }


    //region 聊天消息



    public void addChatHistory(ChatRoomMessage message) {
        // Stored without limit until cleanChatHistory, which quitRoom calls.
        chatHistoryList.add(message);
    }
    public void addChatHistory(List<ChatRoomMessage> messages) { chatHistoryList.addAll(messages); }

    public List<ChatRoomMessage> getChatHistory() {
        return chatHistoryList;
    }

    public void cleanChatHistory() {
        Logger.d("清除聊天历史");
        chatHistoryList.clear();
    }

    /**
     * Reverses room entry. It reports the online count, releases the seat, leaves the media
     * channel and stops audio mixing. It then clears the UserCache room fields and local flags,
     * unmutes speaker and mic, empties history, restores nine empty seats and unregisters
     * observers. The chat room is left 500 ms later.
     */
    public void quitRoom() {
        updateOnlineCount();
        if (this.isOnMic()) {
            this.leaveMic(currentIndex);
        }
        this.leaveChannel(String.valueOf(roomId));
        MusicManager.getInstance().stopAudioMixing();
        UserCache.count = -1;
        UserCache.currentData = null;
        UserCache.targetMicStatausList = null;
        UserCache.favorUserId = "-1";
        UserCache.role = MemberType.UNKNOWN;
        UserCache.curRoomInfo = null;
        tempTakeIndex = -100;
        mRoomInfo = null;
        // speakerMute and micMute call the engine, so the worker thread must still exist at this
        // point.
        speakerMute(false);
        micMute(false);
        if (mAdminMembers != null) {
            mAdminMembers.clear();
        }
        this.isShowPresentAnimation = true;
        NewRoomManager.this.cleanChatHistory();
        this.resetMicStatus();
        this.isLive = false;
        isInRoom = false;
        setReceiveMessageObserver(false);
        setKickOutObserver(false);
        // The room id is captured now and cleared after the delay only if it is still the same, so
        // a room joined within those 500 ms keeps its id.
        final String quitRoomId = roomId;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomManager.leaveChatRoom(quitRoomId);
                if (TextUtils.equals(quitRoomId, roomId)) {
                    roomId = "";
                }
            }
        }, 500);

    }

    /**
     * Posts the room id, type "2" and the cached online count to the server. It is skipped when no
     * current room info is cached (room id 0) or when the count is negative, and responses are
     * ignored. The local roomId here is the numeric id from UserCache, not the field.
     */
    private void updateOnlineCount() {
        int onlineCount = 0;
        int roomId = 0;
        if (UserCache.curRoomInfo != null) {
            onlineCount = UserCache.curRoomInfo.onlineCount;
            roomId = UserCache.curRoomInfo.id;
        }
        if (roomId != 0) {
            if (onlineCount >= 0) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("roomId", roomId);
                    obj.put("type", String.valueOf(2));
                    obj.put("onlineNum", String.valueOf(onlineCount));
                    HttpUtil.doPost("https://user.example/room/updateRoomOnlineUserNum", obj.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(String content) {

                        }

                        @Override
                        public void onFailure(String e) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void quitRoomInBackground() {
    }

    // endregion


    //region agora
    synchronized public void initWorkerThread() {
        // Creates and starts the worker thread once, and blocks until it reports ready, so
        // rtcEngine() can be used as soon as this returns. synchronized keeps two callers from
        // starting two threads.
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(mContext);
            mWorkerThread.start();

            mWorkerThread.waitForReady();
        }
    }

    /**
     * Returns null until initWorkerThread has run, and again after deInitWorkerThread.
     */
    synchronized public WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    /**
     * Asks the thread to exit and waits for it to finish before dropping the reference. It
     * dereferences the field directly, so it requires a prior initWorkerThread.
     */
    synchronized public void deInitWorkerThread() {
        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mWorkerThread = null;
    }

    /**
     * Does not create the worker thread, so init or worker() must have run first.
     */
    public RtcEngine rtcEngine() {
        return getWorkerThread().getRtcEngine();
    }

    /**
     * Creates the worker thread on first use, then returns it.
     */
    protected final WorkerThread worker() {
        this.initWorkerThread();
        return getWorkerThread();
    }

    protected final MyEngineEventHandler event() {
        return getWorkerThread().eventHandler();
    }


    /**
     * A synchronized wrapper makes each add, remove, get and size call atomic, but the index loops
     * in this class call size and get separately.
     */
    private final List<RoomMessageListener> mMessageListeners = Collections.synchronizedList(new ArrayList<RoomMessageListener>());

    /**
     * Null is ignored; a listener added twice receives every message twice.
     */
    public void addRoomMessageListener(RoomMessageListener listener) {
        if (listener != null) {
            mMessageListeners.add(listener);
        }
    }

    public void removeRoomMessageListener(RoomMessageListener listener) {
        if (listener != null) {
            mMessageListeners.remove(listener);
        }
    }

    /**
     * Holds one MicStatusListener at a time; setting a new one replaces the old.
     */
    public void setMicStatusListener(MicStatusListener micStatusListener) {
        this.mMicStatusListener = micStatusListener;
    }

    public void setFollowListener(FollowListener followListener) {
        this.mFollowListener = followListener;
    }

    public void setRoomMemberListener(RoomMemberListener roomMemberListener) {
        this.roomMemberListener = roomMemberListener;
    }

    public void setRoomNotificationListener(RoomNotificationListener roomNotificationListener) {
        this.roomNotificationListener = roomNotificationListener;
    }

    /**
     * Handles a member joining. It clears any stale seat for that account and tells the member
     * listener. For each message listener, it fetches the member and shows the join only if the
     * member's extension holds a "profile" that parses as SmallProfile. The online count rises at
     * once, before that fetch returns.
     */
    private void msgIn(ChatRoomMessage message) {
        Logger.d("用户进入了房间" + message.getFromAccount());
        Logger.d("用户进入了房间" + message.getChatRoomMessageExtension());
        String userAccount = message.getFromAccount();
        clearErrorMic(userAccount);
        if (roomMemberListener != null) {
            roomMemberListener.onMemberEnter(message);
        }
        Logger.e(roomId + "====>" + message.getSessionId());
        Logger.e(message.getSessionType() + "====>" + SessionTypeEnum.ChatRoom);
        for (int i = 0; i < mMessageListeners.size(); i++) {
            final RoomMessageListener roomMessageListener = mMessageListeners.get(i);
            // One fetch per listener; each callback delivers only to its own listener.
            ChatRoomManager.getChatRoomMemberById(roomId, userAccount, new RequestCallback<List<ChatRoomMember>>() {
                @Override
                public void onSuccess(List<ChatRoomMember> param) {

                    if (param != null && param.size() > 0) {
                        ChatRoomMember chatRoomMember = param.get(0);
                        if (chatRoomMember != null && chatRoomMember.getExtension() != null) {
                            String profile = (String) chatRoomMember.getExtension().get("profile");
                            if (!TextUtils.isEmpty(profile)) {
                                SmallProfile profile1 = JsonUtil.getBean((String) chatRoomMember.getExtension().get("profile"), SmallProfile.class);
                                if (profile1 != null) {
                                    roomMessageListener.onMessageAdd(message);
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {

                }
            });

            mMessageListeners.get(i).setOnlineCount(true);
        }
        try {
            // Skips the local user's own join. A creator or admin promotes a joining guest, and
            // exceptions are printed.
            if (!userAccount.equals(String.valueOf(UserCache.userId))) {
                if (UserCache.role == MemberType.CREATOR || UserCache.role == MemberType.ADMIN) {  //如果自己是主持人或管理员
                    setUserRole(userAccount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a member leaving. If they held a seat, it is emptied locally and the view refreshed,
     * but only the host broadcasts the change to the queue. Every message listener's online count
     * then drops.
     */
    private void msgExit(ChatRoomMessage message) {
        if (roomMemberListener != null) {
            roomMemberListener.onMemberExit(message);
        }
        final String userAccount = message.getFromAccount();
        if (isOnMic(userAccount)) {
            int index = getIndexByAccount(userAccount);
            // getIndexByAccount returns -1 for an empty account, which isOnMic does not rule out.
            // This early return then also skips lowering the online counts.
            if (index < 0) {
                return;
            }
            //从麦位列表中移除
            MicStatus micStatus = micStatusList.get(index);
            micStatus.setConn(null);
            final MicIndexInfo micIndexInfo = new MicIndexInfo();
            micIndexInfo.leaveIndex = String.valueOf(index);
            micIndexInfo.statusList = micStatusList;
            if (mMicStatusListener != null) {
                mMicStatusListener.updateMicView(micIndexInfo);
            }
            if (UserRoleUtil.isHost()) {
                updateMicIndexQueue(micIndexInfo);
            }
        }
        for (int i = 0; i < mMessageListeners.size(); i++) {
            mMessageListeners.get(i).setOnlineCount(false);
        }
    }

    /**
     * A kicked member's notice goes to every message listener, and each one also lowers the online
     * count; the seat list is not touched here.
     */
    private void msgKick(ChatRoomMessage message) {
        for (int i = 0; i < mMessageListeners.size(); i++) {
            mMessageListeners.get(i).onMessageAdd(message);
            mMessageListeners.get(i).setOnlineCount(false);
        }
    }
    //endregion

    public boolean isMicEmpty(int index) {
        // True when the seat entry or its occupant is null; an index outside the list throws.
        MicStatus micStatus = micStatusList.get(index);
        return micStatus == null || micStatus.getConn() == null ? true : false;
    }

}
