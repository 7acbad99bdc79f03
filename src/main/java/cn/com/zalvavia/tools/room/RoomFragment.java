/*
 * Runs the main screen of a voice-chat room: the seat grid, chat list, bottom tool buttons, gift
 * and vehicle animations, and role-dependent user dialogs. onViewCreated reads the room id and RTC
 * token, then either joins the chat room and audio channel or, when returning to a room already
 * joined, restores button states and refetches members and seats. Seat, message and notification
 * events arrive from the NewRoomManager singleton through the listener interfaces registered in
 * doInitViews and removed in onDestroy, and are drawn onto nine MicView widgets keyed 0 to 8. Gift
 * results from RoomSendPresentActivity feed sendPresent, which broadcasts a PresentAnimationInfo
 * and hands it to PresentAnimationManager. Each animation-end callback clears that manager's
 * showing flag and polls it for the next queued item; DriverManager handles entry vehicles the
 * same way.
 */
package cn.com.zalvavia.tools.room;

import android.animation.Animator;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.ChatHistoryAdapter;
import cn.com.zalvavia.activity.adapter.ChatRoomAdapter;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.OnlineManagerActivity;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.RoomMemberListActivity;
import cn.com.zalvavia.activity.view.impl.RoomSendPresentActivity;
import cn.com.zalvavia.activity.view.impl.RoomSettingActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.base.BaseFragment;
import cn.com.zalvavia.customer_view.AskFollowView;
import cn.com.zalvavia.customer_view.MarqueeText;
import cn.com.zalvavia.customer_view.view.impl.MicView;
import cn.com.zalvavia.customer_view.view.impl.MusicPlayerView;
import cn.com.zalvavia.customer_view.view.impl.animation.BoomAnimationView;
import cn.com.zalvavia.customer_view.view.impl.animation.GlobalAnimationView;
import cn.com.zalvavia.customer_view.view.impl.animation.HorizontalAnimationView;
import cn.com.zalvavia.customer_view.view.impl.animation.NormalAnimationView;
import cn.com.zalvavia.dialog.BaseDialogFragment;
import cn.com.zalvavia.dialog.DialogCallBack;
import cn.com.zalvavia.dialog.InputDialog;
import cn.com.zalvavia.dialog.LoadingDialog;
import cn.com.zalvavia.dialog.RoomCancelFollowDialog;
import cn.com.zalvavia.dialog.RoomEmptyMicDialog;
import cn.com.zalvavia.dialog.RoomFaceDialog;
import cn.com.zalvavia.dialog.RoomMyMicDialog;
import cn.com.zalvavia.dialog.RoomSettingDialog;
import cn.com.zalvavia.dialog.RoomSoundDialog;
import cn.com.zalvavia.dialog.RoomTextEditorDialog;
import cn.com.zalvavia.dialog.RoomUserInfoHostDialog;
import cn.com.zalvavia.dialog.RoomUserInfoManagerDialog;
import cn.com.zalvavia.dialog.RoomUserInfoNormalDialog;
import cn.com.zalvavia.fragment.view.impl.RankListFragment;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.event.IMLoginEvent;
import cn.com.zalvavia.model.bean.event.JumpRoomEvent;
import cn.com.zalvavia.model.bean.global.GlobalMessage;
import cn.com.zalvavia.model.bean.global.request.SendGlobalMessage;
import cn.com.zalvavia.model.bean.global.response.HttpResponseGlobalMessage;
import cn.com.zalvavia.model.bean.message.MessageFocus;
import cn.com.zalvavia.model.bean.message.request.Foucs;
import cn.com.zalvavia.model.bean.message.response.HttpResponseMessageChat;
import cn.com.zalvavia.model.bean.room.InteractionMember;
import cn.com.zalvavia.model.bean.room.MicIndexInfo;
import cn.com.zalvavia.model.bean.room.MicStatus;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;
import cn.com.zalvavia.model.bean.room.request.KickUserRequest;
import cn.com.zalvavia.model.bean.room.request.MicIndexRequest;
import cn.com.zalvavia.model.bean.room.request.UpdateRoomCategory;
import cn.com.zalvavia.model.bean.room.response.HttpResponseArgoToken;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomInfo;
import cn.com.zalvavia.model.bean.room_face.RoomFace;
import cn.com.zalvavia.model.bean.user.SmallProfile;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.model.bean.user.response.HttpResponseFocus;
import cn.com.zalvavia.model.room_sound.RoomSound;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.api.FollowListener;
import cn.com.zalvavia.tools.api.MicStatusListener;
import cn.com.zalvavia.tools.api.RoomKickOutListener;
import cn.com.zalvavia.tools.api.RoomMemberListener;
import cn.com.zalvavia.tools.api.RoomMessageListener;
import cn.com.zalvavia.tools.api.RoomNotificationListener;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.im.chat_room.PresentAnimationAttachment;
import com.module.tools.im.chat_room.bean.Game;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.chat_room.bean.PresentReceiver;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IRtcEngineEventHandler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the target of most NewRoomManager listeners and of the RTC event handler, so many of its
 * public methods run only because the manager or engine calls them back; several callbacks are
 * intentionally empty.
 */
public class RoomFragment extends BaseFragment implements View.OnClickListener,
        MicStatusListener, RoomTextEditorDialog.RoomTextEditorCallback,
        RoomUserInfoHostDialog.RoomUserInfoDialogCallback, RoomMessageListener,
        RoomNotificationListener, RoomKickOutListener, FollowListener,
        AGEventHandler, RoomMemberListener, DriverManager.DriverShowListener, PresentAnimationManager.PresentShowListener {

    /**
     * Request code for RoomMemberListActivity, opened from the empty-seat dialog; a RESULT_OK
     * answer carries the chosen member and seat index, and onActivityResult turns them into a
     * take-mic notification.
     */
    public static final int REQUEST_CODE_TAKE_MIC = 0;

    /**
     * Request code for RoomSendPresentActivity; RESULT_OK runs the private sendPresent(), and any
     * other result just clears isHomePagePresent.
     */
    public static final int REQUEST_CODE_SEND_PRESENT = 1;

    /**
     * Room id as received in the arguments; several paths parse it with Integer.parseInt or
     * Integer.valueOf, so it must be numeric or those calls throw NumberFormatException.
     */
    private String roomId;

    /**
     * RTC channel token from the arguments; it is only used when the room is entered fresh, in the
     * joinChannel call in onViewCreated.
     */
    private String argoToken;

    /**
     * Static, so shared by every instance. Set when a gift targets a user who is not on a seat
     * (sendPresent with index -1). While it is set, sendPresent skips the chat message and global
     * notice, and onResume replays the gift locally through showPresentFromHome. Cleared after a
     * send, on a cancelled gift result, and on fresh room entry.
     */
    public static boolean isHomePagePresent = false;

    /**
     * Created in doInitViews only when an activity is attached; it decodes vehicle SVGA files.
     * onShowSVGA builds its own parser for each gift animation instead of reusing this one.
     */
    private SVGAParser parser;
    //用于展示麦序
    private SparseArray<MicView> sparseArray = new SparseArray<>(9);

    //按钮
    public ImageView btnChat, btnMute, btnSilence, btnFace, btnSound, btnPresent;

    //消息列表
    public RecyclerView mRecyclerView;

    //音效对话框
    public RoomSoundDialog roomSoundDialog;

    //表情对话框
    public RoomFaceDialog roomFaceDialog;

    //排行榜
    public RankListFragment rankListFragment;

    //音效是否在播放
    public boolean soundPlaying = false;

    //动画视图
    public HorizontalAnimationView horizontalAnimationView;

    /**
     * Full-screen gift animation view; its end callback releases presentManager so the next queued
     * gift can play.
     */
    public BoomAnimationView boomAnimationView;

    /**
     * Hosts the rank-list fragment and also the short-lived NormalAnimationView instances that
     * onShowNormalAnimation adds and removes for each flying gift icon.
     */
    private FrameLayout animationContainer;

    //全服动画
    protected GlobalAnimationView globalAnimationView;

    //取关对话框
    public RoomCancelFollowDialog cancelFollowDialog;

    /**
     * Tappable badge showing the followed user's avatar. Its visibility is driven by the stored
     * master_account and master_avatar preferences, and a tap opens the cancel-follow dialog.
     */
    private FrameLayout mMasterView;

    /**
     * Audio-effect manager of the RTC engine, fetched lazily on the first sound so the engine is
     * not touched until a sound is played.
     */
    private IAudioEffectManager manager;

    //麦上的动画是否在播放， 如果在播放 则不允许弹出表情对话框
    private boolean animationPlaying = false;

    //记录在线用户
    public int onlineCount = 0;

    /**
     * Wraps NewRoomManager's chat history list, so addChatHistory followed by notifyDataSetChanged
     * is enough to show a new message.
     */
    private ChatRoomAdapter adapter;

    /**
     * topic shows the room description and opens the settings dialog for host or admin; online
     * shows the member count and is also the anchor for gift animations aimed at users who are not
     * on a seat.
     */
    public TextView topic, online, tvPlayMusic;

    //房间设置对话框
    private RoomSettingDialog settingDialog;

    /**
     * Scrolls a room name over the online label; the label is hidden while the scroll runs and
     * shown again when it ends.
     */
    private MarqueeText mMarqueeView;

    /**
     * Music player panel; it is stopped in leaveMic and toggled by the play_music button, which is
     * only visible while the local user holds a seat.
     */
    public MusicPlayerView musicPlayerView;

    /**
     * The seat and user dialogs below are created lazily on first use and reused afterwards;
     * callbacks are attached once, at creation.
     */
    public RoomEmptyMicDialog roomEmptyMicDialog;

    /**
     * Dialog for the local user's own seat: open the user's home page, or clear the volume ripples
     * when leaving the seat.
     */
    public RoomMyMicDialog roomMyMicDialog;

    /**
     * Full-power dialog for another user, also used by admins when the target is neither the host
     * nor an admin; its callbacks land in sendPresent, focus, closeSeat and kickOut.
     */
    public RoomUserInfoHostDialog roomUserInfoHostDialog;

    /**
     * Reduced dialog an admin sees for the host or for a fellow admin.
     */
    public RoomUserInfoManagerDialog roomUserInfoManagerDialog;

    /**
     * Dialog for normal members, and for any tap on a chat avatar whose user is not seated.
     */
    public RoomUserInfoNormalDialog roomUserInfoNormalDialog;

    /**
     * Created in onViewCreated through initPresentManager; it decides which animation type to play
     * and calls back into the onShow methods one item at a time.
     */
    private PresentAnimationManager presentManager;

    //座驾
    private DriverManager driverManager;

    /**
     * View for entry-vehicle SVGA animations, driven by showUserDriver.
     */
    private SVGAImageView svgaImage;

    //礼物SVGA动画
    private SVGAImageView globalSVGAImage;

    /**
     * Banner asking whether to follow a user into another room; onAskFollow fills it and wires the
     * agree and reject actions.
     */
    private AskFollowView askFollowView;

    /**
     * Circular avatar inside mMasterView.
     */
    private ImageView mMasterAvatar;

    //已返回的成员列表请求数
    private int number;

    /**
     * The argument keys "roomId" and "argoToken" must match the keys read back in onViewCreated.
     */
    public static RoomFragment getInstance(String roomId, String token) {
        RoomFragment fragment = new RoomFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("argoToken", token);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to the container
     * itself.
     */
    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_main, container, false);
    }

    /**
     * Must run before initVoiceChatManager, which dereferences mic0 to mic8 without null checks.
     */
    private void initMicView() {
        mic0 = (MicView) find_view(R.id.mic_0);
        mic1 = (MicView) find_view(R.id.mic_1);
        mic2 = (MicView) find_view(R.id.mic_2);
        mic3 = (MicView) find_view(R.id.mic_3);
        mic4 = (MicView) find_view(R.id.mic_4);
        mic5 = (MicView) find_view(R.id.mic_5);
        mic6 = (MicView) find_view(R.id.mic_6);
        mic7 = (MicView) find_view(R.id.mic_7);
        mic8 = (MicView) find_view(R.id.mic_8);
    }

    /**
     * A tap on the global banner leads to jumpToGlobalRoom, which reads the info of the banner
     * currently shown.
     */
    private void initAnimationView() {
        horizontalAnimationView = (HorizontalAnimationView) find_view(R.id.horizontal_animaiton);
        boomAnimationView = (BoomAnimationView) find_view(R.id.boom_animation);
        globalAnimationView = (GlobalAnimationView) find_view(R.id.global_animation);
        globalAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToGlobalRoom();
            }
        });
    }

    /**
     * Seat views in index order; mic0 is index 0, and the same index is used in the seat queue and
     * in PresentReceiver.receiverMicIndex.
     */
    public MicView mic0, mic1, mic2, mic3, mic4, mic5, mic6, mic7, mic8;

    /**
     * Shown as soon as the views are set up, and dismissed only when the seat-queue fetch in
     * fetchMicIndexStatus succeeds, fails or throws.
     */
    private LoadingDialog loadingDialog;

    /**
     * Registers for RTC events, creates the vehicle queue, and, when an activity is attached,
     * registers the manager listeners and binds every view and click handler. Without an activity
     * only the RTC registration and DriverManager happen, and the view fields stay null.
     */
    @Override
    public void doInitViews() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show(getActivity());
        try {
            // An exception while reaching the worker's event handler is logged and swallowed, so
            // the screen still opens but volume ripples would not arrive.
            NewRoomManager.getInstance().worker().eventHandler().addEventHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化座驾
        driverManager = new DriverManager();
        driverManager.setDriverListener(this);
        if (getActivity() != null) {
            parser = new SVGAParser(getActivity());
            // These registrations are mirrored by the removals in onDestroy. Until then
            // NewRoomManager delivers seat, message, follow, notification and member events to
            // this fragment.
            NewRoomManager.getInstance().setInRoom(true);
            NewRoomManager.getInstance().setMicStatusListener(this);
            NewRoomManager.getInstance().addRoomMessageListener(this);
            NewRoomManager.getInstance().setFollowListener(this);
            NewRoomManager.getInstance().setRoomNotificationListener(this);
            NewRoomManager.getInstance().setRoomMemberListener(this);

            askFollowView = (AskFollowView) find_view(R.id.rl_ask_follow);
            mMasterAvatar = (ImageView) find_view(R.id.master_avatar);
            mMasterView = (FrameLayout) find_view(R.id.master_view);
            musicPlayerView = (MusicPlayerView) find_view(R.id.music_player);

            online = (TextView) find_view(R.id.online);
            topic = (TextView) find_view(R.id.topic);
            mRecyclerView = (RecyclerView) find_view(R.id.list);
            animationContainer = (FrameLayout) find_view(R.id.container);
            //麦序初始化
            initMicView();
            btnChat = (ImageView) find_view(R.id.button_chat);
            btnMute = (ImageView) find_view(R.id.button_mic);
            btnSilence = (ImageView) find_view(R.id.button_silence);
            btnFace = (ImageView) find_view(R.id.button_face);
            btnSound = (ImageView) find_view(R.id.button_sound);
            btnPresent = (ImageView) find_view(R.id.button_present);

            // Both toggle buttons start tagged false; the real mute state is read from
            // NewRoomManager when they are clicked.
            btnMute.setTag(R.id.mute, false);
            btnSilence.setTag(R.id.silence, false);

            //动画view
            initAnimationView();

            mMarqueeView = (MarqueeText) find_view(R.id.marqueeView);
            svgaImage = (SVGAImageView) find_view(R.id.iv_svga_driver);
            globalSVGAImage = (SVGAImageView) find_view(R.id.iv_svga_global);
            tvPlayMusic = (TextView) find_view(R.id.play_music);
            find_view(R.id.get_present_box).setOnClickListener(this);
            find_view(R.id.rank_list).setOnClickListener(this);
            find_view(R.id.play_music).setOnClickListener(this);
            online.setOnClickListener(this);
            topic.setOnClickListener(this);
            btnChat.setOnClickListener(this);
            btnMute.setOnClickListener(this);
            btnSilence.setOnClickListener(this);
            btnFace.setOnClickListener(this);
            btnSound.setOnClickListener(this);
            btnPresent.setOnClickListener(this);
            mMasterView.setOnClickListener(this);
            //设置是否显示宝箱按钮
            find_view(R.id.get_present_box).setVisibility(UserManage.getInstance().getSystemConfig() == 0 ? View.GONE : View.VISIBLE);
            //设置是否显示音乐按钮
            find_view(R.id.play_music).setVisibility(NewRoomManager.getInstance().isOnMic() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the followed-user badge only when both stored preferences are non-empty and an
     * activity is attached. INVISIBLE keeps the badge's layout space, unlike showMaster(false),
     * which uses GONE.
     */
    private void showMasterInfo() {
        String account = SharedPreferenceUtil.getString("master_account");
        String avatar = SharedPreferenceUtil.getString("master_avatar");
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(avatar)) {
            mMasterView.setVisibility(View.INVISIBLE);
        } else {
            if (getActivity() != null) {
                mMasterView.setVisibility(View.VISIBLE);
                ImageLoad.loadImageCircle(MainApplication.getInstance(), avatar, mMasterAvatar);
            } else {
                mMasterView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The fragment itself is the listener, so the manager's onShow callbacks land in the methods
     * near the end of this class.
     */
    private void initPresentManager() {
        presentManager = new PresentAnimationManager();
        presentManager.setPresentShowListener(this);
    }

    /**
     * Links each seat index to its view in two ways: the SparseArray for index-to-view lookups,
     * and the integer tag for view-to-index lookups in micIndexListener. Both must use the same
     * numbering as the status list in MicIndexInfo.
     */
    private void initVoiceChatManager() {
        sparseArray.put(0, mic0);
        sparseArray.put(1, mic1);
        sparseArray.put(2, mic2);
        sparseArray.put(3, mic3);
        sparseArray.put(4, mic4);
        sparseArray.put(5, mic5);
        sparseArray.put(6, mic6);
        sparseArray.put(7, mic7);
        sparseArray.put(8, mic8);
        mic0.setTag(0);
        mic1.setTag(1);
        mic2.setTag(2);
        mic3.setTag(3);
        mic4.setTag(4);
        mic5.setTag(5);
        mic6.setTag(6);
        mic7.setTag(7);
        mic8.setTag(8);
        mic0.setOnClickListener(micIndexListener);
        mic1.setOnClickListener(micIndexListener);
        mic2.setOnClickListener(micIndexListener);
        mic3.setOnClickListener(micIndexListener);
        mic4.setOnClickListener(micIndexListener);
        mic5.setOnClickListener(micIndexListener);
        mic6.setOnClickListener(micIndexListener);
        mic7.setOnClickListener(micIndexListener);
        mic8.setOnClickListener(micIndexListener);
    }

    /**
     * Registers the nine seats, the three animation views and the music player as sub-views of the
     * base fragment. The casts require each of those layout views to implement IViewBase.
     */
    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.mic_0));
        registerSubView((IViewBase) find_view(R.id.mic_1));
        registerSubView((IViewBase) find_view(R.id.mic_2));
        registerSubView((IViewBase) find_view(R.id.mic_3));
        registerSubView((IViewBase) find_view(R.id.mic_4));
        registerSubView((IViewBase) find_view(R.id.mic_5));
        registerSubView((IViewBase) find_view(R.id.mic_6));
        registerSubView((IViewBase) find_view(R.id.mic_7));
        registerSubView((IViewBase) find_view(R.id.mic_8));
        registerSubView((IViewBase) find_view(R.id.horizontal_animaiton));
        registerSubView((IViewBase) find_view(R.id.boom_animation));
        registerSubView((IViewBase) find_view(R.id.global_animation));
        registerSubView(musicPlayerView);
    }

    /**
     * 点击麦序事件
     */
    private final View.OnClickListener micIndexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The seat index comes from the tag set in initVoiceChatManager. Empty seat: a normal
            // member takes or moves to it unless it is locked, while host or admin get the
            // empty-seat dialog. Occupied seat: the user's own seat opens the own-seat dialog;
            // anyone else's opens the role-based user dialog.
            int index = (int) v.getTag();
            MicView micView = (MicView) v;
            Logger.d("麦序下标" + index);
            if (micView.isEmpty()) {
                if (UserRoleUtil.isNormal()) {
                    if (!micView.isLock()) {
                        NewRoomManager.getInstance().takeOrChangeMic(index);
                    } else {
                        ToastUtil.show("此座位已封闭");
                    }
                } else {
                    if (UserRoleUtil.isHostOrManager()) {
                        showEmptyMicDialog(index, micView.isMuted(), micView.isLock());
                    }
                }
            } else {
                if (micView.getId() == (UserCache.userId)) {
                    showMyMicDialog(index);
                } else {
                    onClickOthersSeat(index, micView);
                }
            }
            // Any seat tap clears the animation flag and re-enables the face dialog, even if a
            // face animation is still playing somewhere.
            animationPlaying = false;
            if (roomFaceDialog != null)
                roomFaceDialog.setDisable(animationPlaying);
        }
    };

    /**
     * Seeds the shared history with the room's initial messages only when it is empty, so a user
     * returning to a room keeps the existing chat. The adapter reads the manager's list directly.
     * A tap on an avatar opens the user's own home page for the local account, and a
     * role-dependent dialog for anyone else.
     */
    public void initAdapter() {
        if (NewRoomManager.getInstance().getChatHistory().isEmpty()) {
            NewRoomManager.getInstance().addChatHistory(ChatRoomManager.getInitMessages(String.valueOf(roomId)));
        }
        adapter = new ChatRoomAdapter((AppCompatActivity) getActivity(), NewRoomManager.getInstance().getChatHistory());
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        scrollToBottom();
        adapter.setOnItemChildClickListener(new ChatHistoryAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(String account, String nickname, String avatar) {
                if (account.equals(String.valueOf(UserCache.userId))) {
                    UserHomePageActivity.start(getActivity(), account, UserHomePageActivity.FROM_ROOM);
                } else {
                    onClickChatAvatar(account, nickname, avatar);
                }
            }
        });
    }

    /**
     * Called by NewRoomManager when the local user's seat state changes, so the on-seat tools
     * appear or disappear.
     */
    @Override
    public void updateBottomTools() {
        setRoomToolStatus();
    }

    /**
     * Plays a face animation on the given seat. Only an animation on the local user's current seat
     * updates animationPlaying, so a running face on someone else's seat never disables the local
     * face dialog.
     */
    @Override
    public void showRoomFace(final int index, RoomFace data) {
        MicView view = sparseArray.get(index);
        view.showRoomFace(data, new MicView.AnimationPlayingListener() {
            @Override
            public void onAnimationStatusChange(boolean playing) {
                if (index == NewRoomManager.getInstance().getCurrentIndex()) {
                    animationPlaying = playing;
                    if (roomFaceDialog != null) {
                        roomFaceDialog.setDisable(animationPlaying);
                    }
                }
            }
        });
    }

    /**
     * Same gating as showRoomFace, but for a game animation on a seat.
     */
    @Override
    public void showRoomGame(final int index, Game game) {
        MicView view = sparseArray.get(index);
        view.showGame(game, new MicView.AnimationPlayingListener() {
            @Override
            public void onAnimationStatusChange(boolean playing) {
                if (index == NewRoomManager.getInstance().getCurrentIndex()) {
                    animationPlaying = playing;
                    if (roomFaceDialog != null) {
                        roomFaceDialog.setDisable(animationPlaying);
                    }
                }
            }
        });
    }

    /**
     * The enabled flag and the muted look are set separately, so the mic button can be disabled
     * while its icon still shows open or closed.
     */
    @Override
    public void updateLocalMicStatus(boolean localSpeakerMuted, boolean localSpeakerEnabled) {
        btnMute.setEnabled(localSpeakerEnabled);
        setMicMuteStatus(localSpeakerMuted);
    }

    /**
     * Stamps each status with its list position, then gives each of the nine views the status with
     * the same index. A list shorter than nine throws IndexOutOfBoundsException: it is caught and
     * logged, seats from that index on keep their old data, and the music button is not refreshed.
     */
    @Override
    public void updateMicView(@NonNull MicIndexInfo info) {
        try {
            Logger.d("更新麦序UI");
            //麦位下标
            for (int i = 0; i < info.statusList.size(); i++) {
                MicStatus status = info.statusList.get(i);
                status.setIndex(i);
            }
            for (int i = 0; i < sparseArray.size(); i++) {
                MicView view = sparseArray.get(i);
                //显示麦序信息
                view.setUserData(info.statusList.get(i));
            }
            updateTvPlayMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refetches the member list so the admin and limit lists in NewRoomManager are rebuilt.
     */
    @Override
    public void reloadChatRoomOnline() {
        ChatRoomManager.fetchRoomMembers(roomId, onlineMemberRequestCallback);
    }

    /**
     * 离开麦
     */
    @Override
    public void leaveMic() {
        if (musicPlayerView != null) {
            musicPlayerView.getPresenter().stop();
        }
    }

    /**
     * Muting also calls onAudioVolumeIndication with null speakers and a total of 0, clearing
     * every seat ripple at once instead of waiting for the next RTC volume report.
     */
    private void setMicMuteStatus(boolean mute) {
        if (mute) {
            btnMute.setAlpha(0.7f);
            btnMute.setImageResource(R.drawable.room_button_mic_close);
            onAudioVolumeIndication(null, 0);
        } else {
            btnMute.setAlpha(1f);
            btnMute.setImageResource(R.drawable.room_button_mic_open);
        }
    }

    /**
     * Only the icon changes here; the real speaker state lives in NewRoomManager.
     */
    private void setSpeakerMuteStatus(boolean mute) {
        if (mute) {
            btnSilence.setImageResource(R.drawable.room_button_voice_close);
        } else {
            btnSilence.setImageResource(R.drawable.room_button_voice_open);
        }
    }

    //设置工具按钮状态
    private void setRoomToolStatus() {
        // Mic, face and sound are on-seat tools; chat, silence and present stay visible at all
        // times because this method does not touch them.
        if (NewRoomManager.getInstance().isOnMic()) {
            btnMute.setVisibility(View.VISIBLE);
            btnFace.setVisibility(View.VISIBLE);
            btnSound.setVisibility(View.VISIBLE);
        } else {
            btnMute.setVisibility(View.GONE);
            btnFace.setVisibility(View.GONE);
            btnSound.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts only non-empty URLs ending in "svga"; any other value returns without changing the
     * driver status or polling. Otherwise it marks a vehicle as showing, decodes the file, and on
     * finish or decode error clears the flag and polls DriverManager for the next vehicle.
     */
    private void showUserDriver(String url) {
        Logger.d("显示座驾");
        if (TextUtils.isEmpty(url) || !url.endsWith("svga")) {
            return;
        }
        driverManager.setStatus(true);
        try {
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    svgaImage.setVideoItem(videoItem);
                    svgaImage.startAnimation();
                    svgaImage.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            driverManager.setStatus(false);
                            driverManager.poll();
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onRepeat() {

                        }
                    });
                }

                @Override
                public void onError() {
                    Logger.d("显示svga动画错误");
                    driverManager.setStatus(false);
                    driverManager.poll();

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the chat-room join, in this order: refresh the admin lists, grant queue rights to
     * host or admin, record the local role, and fetch the seats (a fresh entry, so the user's own
     * stale seat is cleared). Message and kick-out observers are switched on only after a
     * successful join.
     */
    private RequestCallback<EnterChatRoomResultData> enterChatRoomResultDataRequestCallback = new RequestCallback<EnterChatRoomResultData>() {
        @Override
        public void onSuccess(EnterChatRoomResultData param) {
            Logger.d("进入聊天室成功" + param.getRoomId() + " account:" + param.getAccount());
            ChatRoomManager.fetchRoomMembers(roomId, onlineMemberRequestCallback);
            ChatRoomInfo roomInfo = param.getRoomInfo();
            ChatRoomMember member = param.getMember();
            member.setRoomId(roomInfo.getRoomId());
            //设置队列权限
            setQueueLevel(member, roomInfo);
            //更新用户角色
            setMemberType(member);
            //获取当前麦序
            fetchMicIndexStatus(roomInfo.getRoomId(), false);
            NewRoomManager.getInstance().setReceiveMessageObserver(true);
            NewRoomManager.getInstance().setKickOutObserver(true);
        }

        // Every failure ends with the activity's isBlackList call. Code 1000 also posts
        // IMLoginEvent so that an IM login is retried, and code 13003 shows the blacklist toast.
        @Override
        public void onFailed(int i) {
            Logger.d("进入聊天室失败" + i);
            switch (i) {
                case 1000:
                    ToastUtil.show("登录信息失效，正在尝试重新登录");
                    if (getActivity() != null) {
                        EventBus.getDefault().post(new IMLoginEvent());
                        ((RoomActivity) getActivity()).isBlackList();
                    }
                    break;
                case 13003:
                    ToastUtil.show("黑名单用户禁止进入房间");
                    if (getActivity() != null)
                        ((RoomActivity) getActivity()).isBlackList();
                    break;
                default:
                    if (getActivity() != null)
                        ((RoomActivity) getActivity()).isBlackList();
                    break;
            }
        }

        @Override
        public void onException(Throwable throwable) {
            Logger.d("进入聊天室发生异常" + throwable.getMessage());
            if (getActivity() != null)
                ((RoomActivity) getActivity()).isBlackList();
        }
    };

    /**
     * Splits the member list into two lists: admins go into both, and the creator goes only into
     * the limit list. The limit list is therefore creator plus admins, and the admin list is
     * admins only; onClickOthersSeat uses the admin list.
     */
    private RequestCallback<List<ChatRoomMember>> onlineMemberRequestCallback = new RequestCallback<List<ChatRoomMember>>() {
        @Override
        public void onSuccess(List<ChatRoomMember> datas) {
            Logger.d("获取在线用户列表成功" + JsonUtil.getJson(datas));
            List<ChatRoomMember> mAdminMembers = new ArrayList<>();
            List<ChatRoomMember> mLimitsMembers = new ArrayList<>();
            for (ChatRoomMember member : datas) {
                if (member.getMemberType() == MemberType.ADMIN) {
                    mAdminMembers.add(member);
                    mLimitsMembers.add(member);
                } else {
                    if (member.getMemberType() == MemberType.CREATOR) {
                        mLimitsMembers.add(member);
                    }
                }
            }
            NewRoomManager.getInstance().setAdminMembers(mAdminMembers);
            NewRoomManager.getInstance().setLimitMembers(mLimitsMembers);
        }

        @Override
        public void onFailed(int i) {
            Logger.d("获取在线用户列表失败" + i);
        }

        @Override
        public void onException(Throwable throwable) {
            Logger.d("获取在线用户列表异常" + throwable.getMessage());
        }
    };

    /**
     * Asks the chat-room service for current room info; only success updates the screen, and
     * failures are logged or ignored.
     */
    private void fetchRoomInfo(String roomId) {
        ChatRoomManager.fetchRoomInfo(roomId, new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                Logger.d("获取房间信息成功");
                updateRoomInfo(chatRoomInfo);
            }

            @Override
            public void onFailed(int i) {
                Logger.d("获取房间信息失败" + i);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Always refreshes the label and the cached count, but reports the count to the activity only
     * once per fragment, guarded by reportOnlineFlag. For example, counts of 12 and then 15 update
     * the label twice and call updateOnlineCount once, with 12.
     */
    private void updateRoomInfo(ChatRoomInfo roomInfo) {
        onlineCount = roomInfo.getOnlineUserCount();
        online.setText(String.format(Locale.CHINA, "%d人在线", onlineCount));
        if (UserCache.curRoomInfo != null)
            UserCache.curRoomInfo.onlineCount = onlineCount;
        if (getActivity() != null && !reportOnlineFlag) {
            reportOnlineFlag = true;
            ((RoomActivity) getActivity()).updateOnlineCount(1, onlineCount);
        }
    }

    /**
     * Set after the first online count has been reported to the activity; never cleared within
     * this class.
     */
    boolean reportOnlineFlag;

    /**
     * Acts only on the local user's own member record and only when userInfo is loaded; any type
     * other than CREATOR or ADMIN becomes NORMAL.
     */
    private void setMemberType(ChatRoomMember member) {
        if (UserCache.userInfo != null && member.getAccount().equals(String.valueOf(UserCache.userId))) {
            if (member.getMemberType() == MemberType.CREATOR) {
                UserCache.role = MemberType.CREATOR;
            } else if (member.getMemberType() == MemberType.ADMIN) {
                UserCache.role = MemberType.ADMIN;
            } else {
                UserCache.role = MemberType.NORMAL;
            }
        }
    }

    /**
     * Categories 1 to 4 each set a leading icon and 5dp of right padding on the topic; any other
     * value leaves the current drawable untouched.
     */
    private void setRoomCategory(int category) {
        if (topic != null) {
            switch (category) {
                case 1:
                    topic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_topic_icon, 0, 0, 0);
                    topic.setPadding(0, 0, PXUtil.dip2px(5), 0);
                    break;
                case 2:
                    topic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_categary_fun, 0, 0, 0);
                    topic.setPadding(0, 0, PXUtil.dip2px(5), 0);
                    break;
                case 3:
                    topic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_categary_sing, 0, 0, 0);
                    topic.setPadding(0, 0, PXUtil.dip2px(5), 0);
                    break;
                case 4:
                    topic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_categary_friend, 0, 0, 0);
                    topic.setPadding(0, 0, PXUtil.dip2px(5), 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Incoming gift from another member; whether the heavy animation plays is decided by the
     * manager flag passed along.
     */
    @Override
    public void onReceivePresentMessage(PresentAnimationInfo info) {
        presentManager.showPresentAnimation(info, NewRoomManager.getInstance().isShowPresentAnimation());
    }

    /**
     * Topic pushed from another client or from the server.
     */
    @Override
    public void updateTopic(String content) {
        topic.setText(content);
    }

    @Override
    public void updateRoomName(String name) {
        if (getActivity() != null)
            ((RoomActivity) getActivity()).setRoomName(name);
    }

    /**
     * Delegates to the activity, which owns room-level info loading.
     */
    @Override
    public void fetchRoomInfo() {
        if (getActivity() != null)
            ((RoomActivity) getActivity()).fetchChatRoomInfo();
    }

    @Override
    public void onMemberKickOut(Bundle args) {

    }

    /**
     * One click handler for all toolbar and header views, dispatched on view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_list:
                showRankList();
                break;
            case R.id.online:
                OnlineManagerActivity.start(getActivity(), roomId);
                break;
            case R.id.master_view:
                showCancelFollow();
                break;
            case R.id.play_music:
                showMusicPlayerView();
                break;
            case R.id.topic:
                //只有房主和管理员可以修改话题
                if (MemberType.CREATOR != UserCache.role && MemberType.ADMIN != UserCache.role) {
                    break;
                }
                // The settings dialog is reused, but its callback is replaced on every tap. The
                // value it reports is the new topic string, passed to updateRoomCategory.
                if (settingDialog == null) {
                    settingDialog = RoomSettingDialog.newInstance();
                }
                if (!settingDialog.isAdded()) {
                    settingDialog.show(getChildFragmentManager(), null);
                }
                settingDialog.setDialogCallBack(new DialogCallBack() {
                    @Override
                    public void onDialogViewClick(int type, Object value) {
                        if (type == BaseDialogFragment.DIALOG_ROOM_SETTING) {
                            updateRoomCategory((String) value);
                        }
                    }
                });
                break;
            case R.id.button_silence:
                // Both toggles flip the state currently held by NewRoomManager, not the button
                // tag.
                speakerMute(!NewRoomManager.getInstance().isSpeakerMute());
                break;
            case R.id.button_face:
                showEmojiDialog();
                break;
            case R.id.button_mic:
                micMute(!NewRoomManager.getInstance().isMicMute());
                break;
            case R.id.button_sound:
                showRoomSound();
                break;
            case R.id.button_chat:
                showTextEditorDialog();
                break;
            case R.id.button_present:
                jumpToSendPresent();
                break;
            case R.id.get_present_box:
                jumpToPresentBox();
                break;
            default:
                break;
        }
    }

    /**
     * Null seat info means the seat queue has not loaded yet, so there is nothing to pass to the
     * gift screen.
     */
    public void jumpToSendPresent() {
        if (NewRoomManager.getInstance().getMicIndexInfo() == null) {
            Toast.makeText(getActivity(), "麦上没人,无法送礼物", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), RoomSendPresentActivity.class);
            intent.putExtra("micstatus", NewRoomManager.getInstance().getMicIndexInfo());
            startActivityForResult(intent, REQUEST_CODE_SEND_PRESENT);
        }
    }

    /**
     * After the dialog reports DIALOG_CANCEL_FOLLOW, the badge is rebuilt from the stored
     * preferences and hidden once either value is empty.
     */
    private void showCancelFollow() {
        if (cancelFollowDialog == null) {
            cancelFollowDialog = RoomCancelFollowDialog.newInstance();
        }
        cancelFollowDialog.show(getChildFragmentManager(), null);
        cancelFollowDialog.setDialogCallBack(new DialogCallBack() {
            @Override
            public void onDialogViewClick(int type, Object value) {
                if (type == BaseDialogFragment.DIALOG_CANCEL_FOLLOW) {
                    showMasterInfo();
                }
            }
        });
    }

    /**
     * Creates the dialog on first use only when an activity is attached, then opens it disabled
     * while a face animation is marked as playing.
     */
    private void showEmojiDialog() {
        if (roomFaceDialog == null && getActivity() != null) {
            roomFaceDialog = new RoomFaceDialog(getActivity(), String.valueOf(roomId));
            roomFaceDialog.setRoomMessageListener(this);
        }
        roomFaceDialog.show(animationPlaying);
    }

    @Override
    public void onBackPressed(boolean force) {
        super.onBackPressed(force);
    }

    /**
     * While NewRoomManager is in super-mute mode, the toggle is ignored and the icon is left as it
     * was.
     */
    private void micMute(boolean mute) {
        if (NewRoomManager.getInstance().isSuperMute()) {
            Logger.d("你已被管理员禁言 无法开关麦克风");
        } else {
            Logger.d("设置麦克风是否静音" + mute);
            NewRoomManager.getInstance().micMute(mute);
            setMicMuteStatus(mute);
        }
    }

    /**
     * Applies the new speaker state to the manager first, then mirrors it on the icon.
     */
    private void speakerMute(boolean mute) {
        Logger.d("设置扬声器是否静音" + mute);
        NewRoomManager.getInstance().speakerMute(mute);
        setSpeakerMuteStatus(mute);
    }

    /**
     * One editor dialog instance is reused; its callback, sendTextMessage, is attached once at
     * creation.
     */
    public void showTextEditorDialog() {
        if (roomTextEditorDialog == null) {
            roomTextEditorDialog = new RoomTextEditorDialog();
            roomTextEditorDialog.setCallback(this);
        }
        roomTextEditorDialog.show(getChildFragmentManager(), null);
    }

    /**
     * The message is built with skipHistory, shown locally and passed to the activity before the
     * network send, so it appears at once. A failed send does not remove it; codes 13004 and 13006
     * only produce toasts.
     */
    @Override
    public void sendTextMessage(String text) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(roomId), text);
        CustomChatRoomMessageConfig config = new CustomChatRoomMessageConfig();
        config.skipHistory = true;
        message.setChatRoomConfig(config);
        addMessage(message);
        if (getActivity() != null)
            ((RoomActivity) getActivity()).chatSyncMessage(message);
        ChatRoomManager.sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.d("发送消息成功");
            }

            @Override
            public void onFailed(int code) {
                Logger.d("发送消息失败" + code);
                switch (code) {
                    case 13004:
                        ToastUtil.show("已被管理员禁言");
                        break;
                    case 13006:
                        ToastUtil.show("全局禁言，只有管理员可以发言");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Toggles the player panel based on isShown, which also takes parent visibility into account.
     */
    private void showMusicPlayerView() {
        if (musicPlayerView.isShown()) {
            musicPlayerView.setVisibility(View.GONE);
        } else {
            musicPlayerView.setVisibility(View.VISIBLE);
        }
    }

    private void jumpToRoomSetting() {
        jump_to(RoomSettingActivity.class);
    }

    /**
     * Starts the given activity with no extras.
     */
    public void jump_to(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * Opens the treasure-box page in the in-app browser, passing its address in the "url" extra.
     */
    private void jumpToPresentBox() {
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        intent.putExtra("url", "https://wap.voicechat.example/#/grabTreasureBox");
        startActivity(intent);
    }

    /**
     * The first call adds the fragment to the animation container with the tag "rank_list" and
     * registers it as a sub-view; later calls only show the existing instance.
     */
    private void showRankList() {
        if (rankListFragment == null) {
            rankListFragment = RankListFragment.newInstance();
            registerSubView(rankListFragment);
            add_fragment(R.id.container, rankListFragment, "rank_list", true);
        } else {
            show_fragment(rankListFragment);
        }
    }

    //排行榜正在显示时隐藏它并返回true
    public boolean isFragmentShowed() {
        if (rankListFragment != null && rankListFragment.isVisible()) {
            hide_fragment(rankListFragment);
            return true;
        }
        return false;
    }

    /**
     * Hides without removing, so the next showRankList call reuses the same fragment.
     */
    public void hideRankList() {
        if (rankListFragment != null) {
            hide_fragment(rankListFragment);
        }
    }

    /**
     * Builds a profile from the seat occupant and picks a dialog by the viewer's role. The mute
     * flag is true when the occupant's mic-enable value is "0". Parsing the uid with
     * Integer.parseInt means a non-numeric uid throws. For an admin viewer, a null admin list
     * shows no dialog at all.
     */
    private void onClickOthersSeat(int index, MicView micView) {
        MicStatus status = micView.getStatus();
        if (status != null) {
            InteractionMember member = status.getConn();
            if (member != null) {
                String account = member.getUid();
                boolean mute = "0".equals(status.getConn().getUserMicEnable());
                SmallProfile profile = new SmallProfile(Integer.parseInt(account), status.getConn().getNick(),
                        status.getConn().getAvatar(), status.getConn().getSign(), null);
                if (UserRoleUtil.isHost()) {
                    showHostDialog(index, member.getUid(), mute, profile);
                } else if (UserRoleUtil.isAdmin()) {
                    // Example: an admin taps a seat whose uid is neither the room owner nor in the
                    // admin list, and gets the host dialog; tapping the owner or another admin
                    // gives the manager dialog.
                    List<ChatRoomMember> adminMembers = NewRoomManager.getInstance().getAdminMembers();
                    if (adminMembers != null) {
                        boolean isAdmin = false;
                        for (ChatRoomMember chatRoomMember : adminMembers) {
                            if (chatRoomMember.getAccount().equals(member.getUid())) {
                                isAdmin = true;
                                break;
                            }
                        }
                        //管理员对房主和其他管理员只有普通管理权限
                        if (!String.valueOf(UserCache.curRoomInfo.userId).equals(member.getUid()) && !isAdmin) {
                            showHostDialog(index, member.getUid(), mute, profile);
                        } else {
                            showUserInfoManagerDialog(index, account, mute, profile);
                        }
                    }
                } else if (UserRoleUtil.isNormal()) {
                    showUserInfoNormalDialog(index, account, mute, profile);
                }
            }
        }
    }

    /**
     * The callback rechecks the seat when the user picks take or change, because the seat may have
     * filled while the dialog was open; a filled seat is routed to the same dialogs as a direct
     * tap.
     */
    public void showEmptyMicDialog(int index, boolean muted, boolean lock) {
        if (roomEmptyMicDialog == null && getActivity() != null) {
            roomEmptyMicDialog = new RoomEmptyMicDialog(getActivity());
            roomEmptyMicDialog.setCallback(new RoomEmptyMicDialog.RoomEmptyMicCallback() {
                @Override
                public void showRoomMembersList(int micIndex) {
                    Intent intent = new Intent(getActivity(), RoomMemberListActivity.class);
                    intent.putExtra("index", micIndex);
                    intent.putExtra("roomId", roomId);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_MIC);
                }

                @Override
                public void takeOrChangeMic(int micIndex) {
                    MicView micView = sparseArray.get(micIndex);
                    if (micView.isEmpty()) {
                        NewRoomManager.getInstance().takeOrChangeMic(micIndex);
                        animationPlaying = false;
                        if (roomFaceDialog != null)
                            roomFaceDialog.setDisable(animationPlaying);
                    } else if (micView.getId() == UserCache.userId) {
                        showMyMicDialog(micIndex);
                    } else {
                        onClickOthersSeat(micIndex, micView);
                    }
                }
            });
        }
        roomEmptyMicDialog.show(index, muted, lock);
    }

    /**
     * Leaving the seat from this dialog clears the ripples right away, through the null/0 volume
     * call.
     */
    private void showMyMicDialog(int index) {
        if (roomMyMicDialog == null && getActivity() != null) {
            roomMyMicDialog = new RoomMyMicDialog(getActivity());
            roomMyMicDialog.setCallback(new RoomMyMicDialog.RoomMyMicCallback() {
                @Override
                public void showMyHomePage() {
                    Intent intent = new Intent(getActivity(), UserHomePageActivity.class);
                    intent.putExtra("from", UserHomePageActivity.FROM_ROOM);
                    startActivity(intent);
                }

                @Override
                public void showleaveMic() {
                    onAudioVolumeIndication(null, 0);
                }
            });
        }
        roomMyMicDialog.show(index);
    }

    /**
     * Starts an asynchronous follow check that later updates whichever user dialogs exist, then
     * shows the dialog with a flag telling whether the target is the stored followed user.
     */
    public void showHostDialog(int index, String account, boolean mute, SmallProfile profile) {
        if (roomUserInfoHostDialog == null && getActivity() != null) {
            roomUserInfoHostDialog = new RoomUserInfoHostDialog(Integer.parseInt(roomId), getActivity());
            roomUserInfoHostDialog.setCallback(this);
        }
        checkUserFocus(account);
        String masterAccount = SharedPreferenceUtil.getString("master_account");
        roomUserInfoHostDialog.show(index, account, mute, account.equals(masterAccount), profile);
    }

    /**
     * Same flow as showHostDialog with the reduced admin dialog; String.equals on the account
     * means a null account would throw here.
     */
    private void showUserInfoManagerDialog(int index, String account, boolean mute, SmallProfile profile) {
        if (roomUserInfoManagerDialog == null && getActivity() != null) {
            roomUserInfoManagerDialog = new RoomUserInfoManagerDialog(getActivity());
            roomUserInfoManagerDialog.setCallback(this);
        }
        checkUserFocus(account);
        String masterAccount = SharedPreferenceUtil.getString("master_account");
        roomUserInfoManagerDialog.show(index, account, mute, account.equals(masterAccount), profile);
    }

    /**
     * Skipped while the activity is finishing; TextUtils.equals tolerates a null account or master
     * value.
     */
    private void showUserInfoNormalDialog(int index, String account, boolean mute, SmallProfile profile) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (roomUserInfoNormalDialog == null) {
                roomUserInfoNormalDialog = new RoomUserInfoNormalDialog(getActivity());
                roomUserInfoNormalDialog.setCallback(this);
            }
            checkUserFocus(account);
            String masterAccount = SharedPreferenceUtil.getString("master_account");
            roomUserInfoNormalDialog.show(index, account, mute, TextUtils.equals(account, masterAccount), profile);
        }
    }

    /**
     * Index -1 means the target is not seated: the gift screen is opened in home mode with the
     * target's uid, avatar and this room id, and isHomePagePresent is set so the local replay
     * happens in onResume. Otherwise the seat list is passed with the uid preselected.
     */
    @Override
    public void sendPresent(int index, String account, String avatar) {
        if (NewRoomManager.getInstance().getMicIndexInfo() == null) {
            Toast.makeText(getActivity(), "麦上没人,无法送礼物", Toast.LENGTH_SHORT).show();
        } else if (index == -1) {
            //送礼对象不在麦上
            Intent intent = new Intent(getContext(), RoomSendPresentActivity.class);
            intent.putExtra("home", true);
            intent.putExtra("cancel", true);
            intent.putExtra("uid", account);
            intent.putExtra("ico", avatar);
            intent.putExtra("sendRoomId", roomId);
            startActivityForResult(intent, REQUEST_CODE_SEND_PRESENT);
            isHomePagePresent = true;
        } else {
            Intent intent = new Intent(getActivity(), RoomSendPresentActivity.class);
            intent.putExtra("micstatus", NewRoomManager.getInstance().getMicIndexInfo());
            intent.putExtra("uid", account);
            startActivityForResult(intent, REQUEST_CODE_SEND_PRESENT);
        }
    }

    /**
     * Inverts the flag: focus true (currently followed) makes dealFocus call the cancel endpoint,
     * and false calls the add endpoint.
     */
    @Override
    public void focus(String account, boolean focus) {
        dealFocus(account, !focus);
    }

    @Override
    public void closeSeat(int index, String account) {
        NewRoomManager.getInstance().closeMic(index);
    }

    /**
     * Clears the seat first, then after 500 ms removes the user from the chat room and reports the
     * kick to the server; both results are ignored. The Handler binds to the calling thread's
     * looper, so this must be called from a thread that has one.
     */
    @Override
    public void kickOut(int index, final String account, String nickName) {
        Logger.d("踢出别人" + index);
        NewRoomManager.getInstance().kickOutMic(index);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomManager.kickOutUser(roomId, account, null);
                KickUserRequest kickUserRequest = new KickUserRequest();
                kickUserRequest.setRoomId(Integer.parseInt(roomId));
                kickUserRequest.setUserId(Integer.parseInt(account));
                HttpUtil.doPost("https://user.voicechat.example/room/kick", JsonUtil.getJson(kickUserRequest), new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
            }
        }, 500);
    }

    /**
     * Unlike showMasterInfo, this does not check that the stored avatar is non-empty before
     * loading it.
     */
    @Override
    public void showMaster(boolean isShow) {
        if (isShow) {
            String url = SharedPreferenceUtil.getString("master_avatar");
            mMasterView.setVisibility(View.VISIBLE);
            ImageLoad.loadImageCircle(MainApplication.getInstance(), url, mMasterAvatar);
        } else {
            mMasterView.setVisibility(View.GONE);
        }
    }

    /**
     * Messages that arrive before initAdapter has run are dropped here rather than queued, because
     * adapter is still null.
     */
    public void addMessage(ChatRoomMessage message) {
        if (adapter != null) {
            try {
                NewRoomManager.getInstance().addChatHistory(message);
                adapter.notifyDataSetChanged();
                scrollToBottom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The 200 ms delay lets the RecyclerView lay out the new item before scrolling to the last
     * position.
     */
    private void scrollToBottom() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null && adapter.datas != null && !adapter.datas.isEmpty()) {
                    mRecyclerView.scrollToPosition(adapter.datas.size() - 1);
                }
            }
        }, 200);
    }

    /**
     * Returns the first seat whose occupant uid equals the given uid, or null. An empty uid or
     * missing seat info gives null.
     */
    private MicStatus checkUserInMic(String uid) {
        MicIndexInfo micIndexInfo = NewRoomManager.getInstance().getMicIndexInfo();
        if (micIndexInfo == null) {
            return null;
        }
        List<MicStatus> micList = micIndexInfo.statusList;
        if (!micList.isEmpty()) {
            for (MicStatus status : micList) {
                if (status != null) {
                    InteractionMember member = status.getConn();
                    if (member != null && !TextUtils.isEmpty(uid) && member.getUid().equals(uid)) {
                        return status;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Receivers come from the selected seat list; if that is empty, from the seat of favorUserId;
     * failing both, from targetPerson with index -1. payWay 1 fills goldPrice and 2 fills
     * diamondPrice, so a payWay-2 gift of 10 leaves goldPrice 0. A null currentData would throw at
     * goods.payWay.
     */
    private void sendPresent() {
        Goods goods = UserCache.currentData;
        List<MicStatus> others = UserCache.targetMicStatausList;
        if (others == null || others.isEmpty()) {
            MicStatus micStatus = checkUserInMic(UserCache.favorUserId);
            if (micStatus != null) {
                if (others == null) {
                    others = new ArrayList<>();
                }
                // When the selected list is empty but not null, the favored user's seat is added
                // into that same list object held by UserCache.
                others.add(micStatus);
            }
        }
        int count = UserCache.count;
        List<PresentReceiver> receiverList = new ArrayList<>();
        if (others != null && !others.isEmpty()) {
            for (int i = 0; i < others.size(); i++) {
                MicStatus other = others.get(i);
                if (other.getConn() != null) {
                    PresentReceiver receiver = new PresentReceiver(other.getConn().getAvatar(),
                            other.getConn().getNick(), other.getIndex(), other.getConn().getUid());
                    receiverList.add(receiver);
                }
            }
        } else if (UserCache.targetPerson != null) {
            //送给不在麦上的用户
            PresentReceiver receiver = new PresentReceiver(UserCache.targetPerson.ico, UserCache.targetPerson.nickName,
                    -1, String.valueOf(UserCache.targetPerson.id));
            receiverList.add(receiver);
        }
        int diamondPrice = 0;
        int goldPrice = 0;
        switch (goods.payWay) {
            case 1:
                goldPrice = goods.goldPrice;
                break;
            case 2:
                diamondPrice = goods.diamondPrice;
                break;
            default:
                break;
        }
        if (UserCache.userInfo != null) {
            PresentAnimationInfo info = new PresentAnimationInfo();
            info.setRoomId(String.valueOf(roomId));
            info.setSenderId(String.valueOf(UserCache.userInfo.id));
            info.setSenderAvatar(UserCache.userInfo.ico);
            info.setSenderName(UserCache.userInfo.nickName);
            info.setSenderMicIndex(NewRoomManager.getInstance().getCurrentIndex());
            info.setDiamondPrice(diamondPrice);
            info.setGoldPrice(goldPrice);
            info.setReceiverList(receiverList);
            info.setGoodsImage(goods.pic);
            info.setGoodsName(goods.name);
            info.setAndroidAnime(goods.androidAnime);
            info.setIosAnime(goods.iosAnime);
            info.setCount(count);
            // Gifts sent from the home-page flow are not posted as a chat-room message or a global
            // notice: RoomSendPresentActivity has posted both. The local animation still plays
            // when effects are on.
            if (!isHomePagePresent) {
                sendPresentMessage(info);
            }
            // Room effect 1 is the switch for playing the local animation at all; the manager flag
            // then decides how it is shown.
            if (UserCache.curRoomInfo != null && UserCache.curRoomInfo.effect == 1) {
                presentManager.showPresentAnimation(info, NewRoomManager.getInstance().isShowPresentAnimation());
            }
            if (!isHomePagePresent && info.needGlobalNotification()) {
                sendGlobalPresentNotification(info);
            }
            // Clearing the flag after use means the next in-room gift posts its message and global
            // notice normally.
            isHomePagePresent = false;
        }
    }

    /**
     * Shows the gift message locally through onMessageAdd before sending, so the sender sees it
     * even if the send fails; the send result is only logged.
     */
    public void sendPresentMessage(PresentAnimationInfo info) {
        Logger.d("发送礼物消息" + info.toString());
        PresentAnimationAttachment attachment = new PresentAnimationAttachment(7, JsonUtil.getJson(info));
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        onMessageAdd(message);
        ChatRoomManager.sendMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("====>", "发送成功");
            }

            @Override
            public void onFailed(int code) {
                Log.e("====>", "发送失败");
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("====>", "发送异常");
            }
        });
    }

    /**
     * Posts the gift info to the global-notice endpoint. On a 200 response with success and data,
     * each returned message id is recorded as true in UserCache.globalMessageHistory. The callback
     * runs on OkHttp's thread and touches only the cache.
     */
    private void sendGlobalPresentNotification(PresentAnimationInfo info) {
        HttpUtil.doPost("https://user.voicechat.example/ad/msg/put",
                JsonUtil.getJson(new SendGlobalMessage(1, JsonUtil.getJson(info))), new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 200 && response.body() != null) {
                    String result = response.body().string();
                    HttpResponseGlobalMessage message = JsonUtil.getBean(result, HttpResponseGlobalMessage.class);
                    if (message != null && message.success && message.data != null) {
                        Logger.d("发送全局通知成功");
                        if (message.data.size() > 0) {
                            for (GlobalMessage item : message.data) {
                                UserCache.globalMessageHistory.put(item.id, true);
                            }
                        }
                    } else {
                        Logger.d("发送全局通知失败");
                    }
                }
                response.close();
            }
        });
    }

    /**
     * For take-mic, both a JSON member and a seat index of 0 or more are needed before the
     * notification is sent; otherwise the result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_MIC:
                if (AppCompatActivity.RESULT_OK == resultCode) {
                    String json = data.getStringExtra("ChatRoomMember");
                    int index = data.getIntExtra("index", -1);
                    if (!TextUtils.isEmpty(json) && index >= 0) {
                        ChatRoomMember member = JsonUtil.getBean(json, ChatRoomMember.class);
                        CustomNotificationManager.sendTakeMicNotification(Integer.valueOf(roomId), index, member);
                    }
                }
                break;
            case REQUEST_CODE_SEND_PRESENT:
                if (AppCompatActivity.RESULT_OK == resultCode) {
                    sendPresent();
                } else {
                    isHomePagePresent = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Goes through addMessage, so it is dropped before the adapter exists.
     */
    @Override
    public void onMessageAdd(ChatRoomMessage message) {
        addMessage(message);
    }

    /**
     * Posts through the online label's handler, so the message is added on the UI thread after the
     * given delay.
     */
    @Override
    public void onMessageAddWithDelay(final ChatRoomMessage message, long delay) {
        online.postDelayed(new Runnable() {
            @Override
            public void run() {
                addMessage(message);
            }
        }, delay);
    }

    /**
     * Ignores the add flag and refetches the real count, so the label matches the server rather
     * than a local count.
     */
    @Override
    public void setOnlineCount(boolean add) {
        fetchRoomInfo(roomId);
    }

    /**
     * An empty description leaves the current topic text in place; the category icon is updated
     * regardless.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        if (!TextUtils.isEmpty(roomInfo.roomDesc) && topic != null) {
            topic.setText(roomInfo.roomDesc);
        }
        setRoomCategory(roomInfo.category);
    }

    /**
     * Uses a random offset on the loader id so back-to-back checks are unlikely to replace each
     * other's loader. The target counts as followed when any entry in its focus list has the local
     * user id. The result is pushed to all three user dialogs, and the loader is destroyed
     * afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkUserFocus(final String id) {
        try {
            final int loaderId = 2131558440 + new Random().nextInt(10000);
            restartLoader(loaderId, null, new BaseLoader<HttpResponseMessageChat, IPresenterBase>(getActivity(), null) {
                @Override
                public HttpResponseMessageChat loadInBackground(Bundle args) {
                    Foucs arg = new Foucs();
                    arg.focusUserId = id;
                    return HttpUtil.getResponse("/user/focusList", JsonUtil.getJson(arg), HttpResponseMessageChat.class);
                }

                @Override
                public void onLoadFinished(HttpResponseMessageChat response) {
                    boolean focus = false;
                    if (response != null && response.data != null) {
                        List<MessageFocus> data = response.data;
                        if (data.isEmpty()) {
                            focus = false;
                        }
                        for (MessageFocus item : data) {
                            if (item.userId.equals(String.valueOf(UserCache.userId))) {
                                focus = true;
                            }
                        }
                    } else {
                        focus = false;
                    }
                    if (RoomFragment.this.roomUserInfoHostDialog != null) {
                        RoomFragment.this.roomUserInfoHostDialog.setFocus(focus);
                    }
                    if (RoomFragment.this.roomUserInfoManagerDialog != null) {
                        RoomFragment.this.roomUserInfoManagerDialog.setFocus(focus);
                    }
                    if (RoomFragment.this.roomUserInfoNormalDialog != null) {
                        RoomFragment.this.roomUserInfoNormalDialog.setFocus(focus);
                    }
                    RoomFragment.this.destroyLoader(loaderId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the add or cancel endpoint depending on focus. Success needs data[0] == 1, which
     * updates all user dialogs and shows a toast; other responses show the server message, or a
     * generic failure when parsing gave null. UI work is moved onto the UI thread.
     */
    private void dealFocus(String id, final boolean focus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("foucsUserId", id);
            HttpUtil.doPost(focus ? "https://user.voicechat.example/user/addFocus"
                    : "https://user.voicechat.example/user/cancelFocus", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(final String result) {
                    final HttpResponseFocus response = JsonUtil.getBean(result, HttpResponseFocus.class);
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null && response.data != null && response.data.size() > 0) {
                                if (response.data.get(0) != null && response.data.get(0) == 1) {
                                    if (roomUserInfoHostDialog != null) {
                                        roomUserInfoHostDialog.setFocus(focus);
                                    }
                                    if (roomUserInfoManagerDialog != null) {
                                        roomUserInfoManagerDialog.setFocus(focus);
                                    }
                                    if (roomUserInfoNormalDialog != null) {
                                        roomUserInfoNormalDialog.setFocus(focus);
                                    }
                                    ToastUtil.show(focus ? "关注成功" : "取消关注成功");
                                }
                            } else {
                                ToastUtil.show(response == null ? "操作失败" : response.msg);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String message) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new description to the server through a loader, and sets the topic only if data[0]
     * == 1. Separately, the chat room's roomTopic is updated at once, without waiting for the
     * server result.
     */
    private void updateRoomCategory(final String content) {
        try {
            final int loaderId = 2131558485 + new Random().nextInt(10000);
            restartLoader(loaderId, null, new BaseLoader<HttpResponseFocus, IPresenterBase>(getActivity(), null) {
                @Override
                public HttpResponseFocus loadInBackground(Bundle args) {
                    UpdateRoomCategory request = new UpdateRoomCategory();
                    request.roomId = RoomFragment.this.roomId;
                    request.roomDesc = content;
                    return HttpUtil.getResponse("/room/updateRoomCategory", JsonUtil.getJson(request), HttpResponseFocus.class);
                }

                @Override
                public void onLoadFinished(HttpResponseFocus response) {
                    if (response != null && response.data != null && response.data.size() != 0) {
                        if (response.data.get(0) == 1) {
                            RoomFragment.this.topic.setText(content);
                        } else {
                            ToastUtil.show(response.msg);
                        }
                    } else {
                        ToastUtil.show("更新失败");
                    }
                    RoomFragment.this.destroyLoader(loaderId);
                }
            });
            Map<String, Object> map = new HashMap<>();
            map.put("roomTopic", content);
            ChatRoomManager.updateRoomInfo(roomId, map, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires the fragment's context to be an AppCompatActivity; any other context throws
     * ClassCastException.
     */
    private void destroyLoader(int id) {
        ((AppCompatActivity) getContext()).getSupportLoaderManager().destroyLoader(id);
    }

    /**
     * Agreeing stores the requester's account and avatar as the followed user, shows the badge,
     * and sends a follow notification; rejecting only hides the banner.
     */
    @Override
    public void onAskFollow(final MicIndexRequest request, final String account) {
        askFollowView.setVisibility(View.VISIBLE);
        askFollowView.setNickName(request.info.nick);
        ImageLoad.loadImageCircle(MainApplication.getInstance(), request.info.avatar, askFollowView.getAvatar());
        askFollowView.setAskFollowListener(new AskFollowView.AskFollowListener() {
            @Override
            public void onAgreeFollow() {
                askFollowView.setVisibility(View.GONE);
                SharedPreferenceUtil.saveString("master_account", account);
                SharedPreferenceUtil.saveString("master_avatar", request.info.avatar);
                showMaster(true);
                CustomNotificationManager.follow(Integer.valueOf(roomId), account, true);
            }

            @Override
            public void onRejectFollow() {
                askFollowView.setVisibility(View.GONE);
            }
        });
        askFollowView.start();
    }

    /**
     * Leaves through the activity so that it can tear the room down before the follow jump.
     */
    @Override
    public void followJump() {
        if (getActivity() != null)
            ((RoomActivity) getActivity()).quitRoom();
    }

    /**
     * Sets targetPerson before branching so that an off-seat gift still has a recipient. A seated
     * user gets a profile rebuilt from seat data and the same role-based dialogs as a seat tap; an
     * unseated user always gets the normal dialog with index -1 and mute false, whatever the
     * viewer's role.
     */
    public void onClickChatAvatar(String account, String nickname, String avatar) {
        if (!TextUtils.isEmpty(account)) {
            SmallProfile profile = new SmallProfile(Integer.parseInt(account), nickname, avatar, "", null);
            UserCache.targetPerson = profile;
            MicStatus micStatus = NewRoomManager.getInstance().checkUserInMic(account);
            if (micStatus != null) {
                InteractionMember member = micStatus.getConn();
                if (member != null) {
                    String uid = member.getUid();
                    boolean mute = "0".equals(member.getUserMicEnable());
                    profile = new SmallProfile(Integer.parseInt(uid), member.getNick(), member.getAvatar(),
                            member.getSign(), null);
                    if (UserRoleUtil.isHost()) {
                        showHostDialog(micStatus.getIndex(), member.getUid(), mute, profile);
                    } else if (UserRoleUtil.isAdmin()) {
                        List<ChatRoomMember> adminMembers = NewRoomManager.getInstance().getAdminMembers();
                        if (adminMembers != null) {
                            boolean isAdmin = false;
                            for (ChatRoomMember chatRoomMember : adminMembers) {
                                if (chatRoomMember.getAccount().equals(member.getUid())) {
                                    isAdmin = true;
                                    break;
                                }
                            }
                            if (!String.valueOf(UserCache.curRoomInfo.userId).equals(member.getUid()) && !isAdmin) {
                                showHostDialog(micStatus.getIndex(), uid, mute, profile);
                            } else {
                                showUserInfoManagerDialog(micStatus.getIndex(), uid, mute, profile);
                            }
                        }
                    } else if (UserRoleUtil.isNormal()) {
                        showUserInfoNormalDialog(micStatus.getIndex(), uid, mute, profile);
                    }
                }
            } else {
                showUserInfoNormalDialog(-1, account, false, profile);
            }
        }
    }

    /**
     * Hides the online label while the room name scrolls, and restores it only when the scroll
     * animation ends.
     */
    public void showMarqueeView(RoomListItemInfo roomListItemInfo) {
        if (mMarqueeView != null) {
            online.setVisibility(View.INVISIBLE);
            mMarqueeView.setVisibility(View.VISIBLE);
            mMarqueeView.setText(roomListItemInfo.roomName);
            mMarqueeView.startScroll(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mMarqueeView.setVisibility(View.GONE);
                    online.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Only the creator or an admin requests the room-info update with queue rights; other members
     * skip it.
     */
    private void setQueueLevel(ChatRoomMember member, ChatRoomInfo roomInfo) {
        MemberType memberType = member.getMemberType();
        if (memberType == MemberType.CREATOR || memberType == MemberType.ADMIN) {
            Logger.d("设置房间队列权限");
            ChatRoomManager.updateRoomInfo(roomInfo.getRoomId(), new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Logger.d("设置房间队列权限成功");
                }

                @Override
                public void onFailed(int i) {
                    Logger.d("设置房间队列权限失败" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.d("设置房间队列权限发生异常" + throwable.getMessage());
                }
            });
        }
    }

    /**
     * Union of the guest and online-normal member lists from the latest seat fetch;
     * checkUserOnline searches it to drop seats held by users who have left.
     */
    private List<ChatRoomMember> onlineList = new ArrayList<>();

    /**
     * Clears the online list, then runs two member queries in parallel. Each completion, whether
     * success, failure or exception, increments number and calls the three-argument overload, and
     * failures pass null.
     */
    private void fetchMicIndexStatus(final String roomId, final boolean isBackRoom) {
        Logger.d("请求麦序信息====>" + roomId);
        onlineList.clear();
        ChatRoomManager.fetchRoomMembers(roomId, MemberQueryType.GUEST, new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                number++;
                fetchMicIndexStatus(roomId, param, isBackRoom);
            }

            @Override
            public void onFailed(int code) {
                number++;
                fetchMicIndexStatus(roomId, null, isBackRoom);
            }

            @Override
            public void onException(Throwable exception) {
                number++;
                fetchMicIndexStatus(roomId, null, isBackRoom);
            }
        });

        ChatRoomManager.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                number++;
                fetchMicIndexStatus(roomId, param, isBackRoom);
            }

            @Override
            public void onFailed(int code) {
                number++;
                fetchMicIndexStatus(roomId, null, isBackRoom);
            }

            @Override
            public void onException(Throwable exception) {
                number++;
                fetchMicIndexStatus(roomId, null, isBackRoom);
            }
        });
    }

    /**
     * Adds any members returned; the seat queue is fetched only on the call where number equals 2,
     * so both member lists are merged first.
     */
    private void fetchMicIndexStatus(final String roomId, List<ChatRoomMember> param, final boolean isBackRoom) {
        if (param != null && !param.isEmpty()) {
            onlineList.addAll(param);
        }
        //两个成员列表都返回后再获取麦序
        if (number == 2) {
            ChatRoomManager.fetchQueue(roomId, new RequestCallback<List<Entry<String, String>>>() {
                @Override
                public void onSuccess(List<Entry<String, String>> param) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    // With no queue entries, the cached seat info is reused: the local user's seat
                    // is cleared, any occupant missing from onlineList is removed, and the result
                    // is redrawn without storing a new MicIndexInfo.
                    if (param.size() == 0) {
                        Logger.d("无可用队列");
                        MicIndexInfo indexInfo = NewRoomManager.getInstance().getMicIndexInfo();
                        if (indexInfo != null) {
                            List<MicStatus> statusList = indexInfo.statusList;
                            if (statusList != null) {
                                for (MicStatus status : statusList) {
                                    if (status != null && status.getConn() != null) {
                                        InteractionMember interactionMember = status.getConn();
                                        if (interactionMember.getUid().equals(String.valueOf(UserCache.userId))) {
                                            status.setConn(null);
                                        } else {
                                            //不处理 自己 根据在线列表处理其他用户的麦序信息
                                            boolean isOnline = checkUserOnline(interactionMember.getUid());
                                            if (!isOnline) {
                                                status.setConn(null);
                                            }
                                        }
                                    }
                                }
                            }
                            updateMicView(indexInfo);
                        }
                    } else {
                        // Only the "micState" entry is parsed. On a fresh entry (isBackRoom false)
                        // the local user's own seat is treated as stale: it is cleared and its
                        // index kept. For example, a stale seat 3 gives setMicIndex, a redraw,
                        // then leaveMic(3). On a return visit the user's own seat is kept.
                        for (int i = 0; i < param.size(); i++) {
                            if (param.get(i).key.equals("micState")) {
                                String micState = param.get(i).value;
                                Logger.d("获取当前麦序成功" + micState);
                                MicIndexInfo indexInfo = JsonUtil.getBean(param.get(i).value, MicIndexInfo.class);
                                boolean needTakeMic = false;
                                int needTakeMicIndex = -1;
                                if (indexInfo != null) {
                                    List<MicStatus> statusList = indexInfo.statusList;
                                    if (statusList != null) {
                                        for (MicStatus status : statusList) {
                                            if (status != null && status.getConn() != null) {
                                                InteractionMember interactionMember = status.getConn();
                                                //清除自己残留的麦序
                                                if (interactionMember.getUid().equals(String.valueOf(UserCache.userId)) && !isBackRoom) {
                                                    needTakeMic = true;
                                                    needTakeMicIndex = status.getIndex();
                                                    status.setConn(null);
                                                } else {
                                                    //不处理 自己 根据在线列表处理其他用户的麦序信息
                                                    boolean isOnline = checkUserOnline(interactionMember.getUid());
                                                    if (!isOnline) {
                                                        status.setConn(null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    NewRoomManager.getInstance().setMicIndex(indexInfo);
                                    updateMicView(indexInfo);
                                    if (needTakeMic) {
                                        if (needTakeMicIndex != -1) {
                                            NewRoomManager.getInstance().leaveMic(needTakeMicIndex);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int code) {
                    Logger.d("获取当前麦序失败" + code);
                    ToastUtil.show("获取当前麦序失败");
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.d("获取麦序异常" + exception.getMessage());
                    ToastUtil.show("获取麦序异常");
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Linear search of onlineList; an empty account never matches, so its seat counts as offline.
     */
    private boolean checkUserOnline(String account) {
        if (onlineList != null) {
            for (ChatRoomMember member : onlineList) {
                if (!TextUtils.isEmpty(account)) {
                    if (member.getAccount().equals(account)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Created lazily in showTextEditorDialog.
     */
    public RoomTextEditorDialog roomTextEditorDialog;

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    /**
     * Reached from RTC volume reports and from the local null/0 calls that clear ripples. One
     * runnable per seat is posted to the UI thread, and each seat decides from the speakers array
     * whether to show a ripple. Nothing is posted once the fragment is detached.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {
        for (int i = 0; i < sparseArray.size(); i++) {
            final MicView view = sparseArray.get(i);
            if (getActivity() == null)
                break;
            final IRtcEngineEventHandler.AudioVolumeInfo[] finalSpeaker = speakers;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.showRipper(finalSpeaker, totalVolume);
                }
            });
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    /**
     * The joining member's profile is read as JSON from the sender extension's "profile" key. A
     * non-empty vehicle URL is queued and DriverManager is polled, so it plays at once if nothing
     * else is showing.
     */
    @Override
    public void onMemberEnter(ChatRoomMessage message) {
        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        if (extension != null) {
            Map<String, Object> map = extension.getSenderExtension();
            if (map != null) {
                String json = (String) map.get("profile");
                UserInfo userInfo = JsonUtil.getBean(json, UserInfo.class);
                if (!TextUtils.isEmpty(userInfo.effectCarUrl)) {
                    Logger.d(userInfo.nickName + "进入房间");
                    Logger.d("座驾地址===>" + userInfo.effectCarUrl);
                    driverManager.addDriverUrl(userInfo.effectCarUrl);
                    driverManager.poll();
                }
            }
        }
    }

    @Override
    public void onMemberExit(ChatRoomMessage message) {

    }

    /**
     * DriverManager hands the next queued vehicle URL here.
     */
    @Override
    public void onDriverShow(String url) {
        showUserDriver(url);
    }

    /**
     * Plays a gift SVGA in the global image view. Finishing or a decode error releases
     * presentManager and polls for the next gift. With no activity attached, the call returns
     * without releasing the manager.
     */
    @Override
    public void onShowSVGA(PresentAnimationInfo info, int type) {
        if (getActivity() != null) {
            SVGAParser parser = new SVGAParser(getActivity());
            try {
                parser.decodeFromURL(new URL(info.getAndroidAnime()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        globalSVGAImage.setVideoItem(videoItem);
                        globalSVGAImage.startAnimation();
                        globalSVGAImage.setCallback(new SVGACallback() {
                            @Override
                            public void onFinished() {
                                presentManager.setShowing(false);
                                presentManager.poll();
                            }

                            @Override
                            public void onPause() {

                            }

                            @Override
                            public void onStep(int i, double v) {

                            }

                            @Override
                            public void onRepeat() {

                            }
                        });
                    }

                    @Override
                    public void onError() {
                        Logger.d("SVGA动画显示错误");
                        presentManager.setShowing(false);
                        presentManager.poll();
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a full-screen gift animation of the given type, then releases the manager when it
     * ends.
     */
    @Override
    public void onShowBoomAnimation(PresentAnimationInfo info, final int type) {
        Logger.d("显示爆屏" + type);
        boomAnimationView.showAnimation(info, type, new BoomAnimationView.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                Logger.d("爆屏结束" + type);
                presentManager.setShowing(false);
                presentManager.poll();
            }
        });
    }

    /**
     * Horizontal banner animation; its end, like the others, clears showing and polls for the next
     * gift.
     */
    @Override
    public void onShowHorizontalAnimation(PresentAnimationInfo info, int type) {
        horizontalAnimationView.showAnimation(info, type, new HorizontalAnimationView.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                presentManager.setShowing(false);
                presentManager.poll();
            }
        });
    }

    /**
     * 获取在线位置
     */
    public Integer[] getOnlinePosition() {
        // Returns the label's center in screen coordinates. Example: screen location (100, 50)
        // with width 80 and height 40 gives (140, 70).
        int[] location = new int[2];
        online.getLocationOnScreen(location);
        int left = online.getLeft();
        int right = online.getRight();
        int top = online.getTop();
        int bottom = online.getBottom();
        Integer[] position = new Integer[2];
        position[0] = location[0] + (right - left) / 2;
        position[1] = location[1] + (bottom - top) / 2;
        return position;
    }

    @Override
    public void onShowNormalAnimation(PresentAnimationInfo info, int animationType) {
        // Icon count by gift quantity: 30 gives 3, 66 gives 6, 188 gives 12, 520 and 1314 give 24,
        // and any other quantity gives 1.
        int normalAnimationRepeatCount = 1;
        if (30 == info.getCount()) {
            normalAnimationRepeatCount = 3;
        } else if (66 == info.getCount()) {
            normalAnimationRepeatCount = 6;
        } else if (188 == info.getCount()) {
            normalAnimationRepeatCount = 12;
        } else if (520 == info.getCount()) {
            normalAnimationRepeatCount = 24;
        } else if (1314 == info.getCount()) {
            normalAnimationRepeatCount = 24;
        }
        // Start defaults to the online label's center. If the sender is seated, it is moved to the
        // sender's name position, raised by the status bar height plus 40dp.
        Integer[] start = getDefaultStartPosition();
        // One receiver: each icon flies to that receiver's seat, or to the online label when the
        // receiver index is -1. Icon i starts after i times half the animation duration, so the
        // icons trail one another.
        if (info.getReceiverList().size() == 1) {
            final PresentReceiver receiver = info.getReceiverList().get(0);
            for (int i = 0; i < normalAnimationRepeatCount; i++) {
                final NormalAnimationView animationView = new NormalAnimationView(getActivity());
                animationView.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PXUtil.dip2px(150), PXUtil.dip2px(150));
                // Each icon is a new 150dp view added to the container and removed in its end
                // callback, so no views pile up after the animation.
                animationContainer.addView(animationView, layoutParams);
                int heightOffset = ScreenUtils.getStatusHeight(animationView.getContext()) + PXUtil.dip2px(40);
                if (info.getSenderMicIndex() >= 0) {
                    Integer[] temp = sparseArray.get(info.getSenderMicIndex()).getNamePosition();
                    start[0] = temp[0];
                    start[1] = temp[1] - heightOffset;
                }
                Integer[] end;
                if (receiver.receiverMicIndex == -1) {
                    end = getOnlinePosition();
                } else {
                    end = sparseArray.get(receiver.receiverMicIndex).getNamePosition();
                }
                final int delay = NormalAnimationView.NORMAL_ANIMATION_DURATION / 2 * i;
                animationView.showAnimation(info.getGoodsImage(), start, end, centerPosition, delay, heightOffset);
                animationView.setAnimationCallback(new NormalAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        animationContainer.removeView(animationView);
                    }
                });
            }
        } else if (info.getReceiverList().size() > 1) {
            // Several receivers: every receiver gets the full repeat count; count 66 with 2
            // receivers gives 12 icons. This branch looks up each receiver's seat directly, so
            // every receiver must have a valid seat index.
            for (int j = 0; j < info.getReceiverList().size(); j++) {
                final PresentReceiver receiver = info.getReceiverList().get(j);
                for (int i = 0; i < normalAnimationRepeatCount; i++) {
                    final NormalAnimationView animationView = new NormalAnimationView(getActivity());
                    animationView.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PXUtil.dip2px(150), PXUtil.dip2px(150));
                    animationContainer.addView(animationView, layoutParams);
                    int heightOffset = ScreenUtils.getStatusHeight(animationView.getContext()) + PXUtil.dip2px(40);
                    if (info.getSenderMicIndex() >= 0) {
                        Integer[] temp = sparseArray.get(info.getSenderMicIndex()).getNamePosition();
                        start[0] = temp[0];
                        start[1] = temp[1] - heightOffset;
                    }
                    Integer[] end = sparseArray.get(receiver.receiverMicIndex).getNamePosition();
                    final int delay = NormalAnimationView.NORMAL_ANIMATION_DURATION / 2 * i;
                    animationView.showAnimation(info.getGoodsImage(), start, end, centerPosition, delay, heightOffset);
                    animationView.setAnimationCallback(new NormalAnimationView.AnimationCallback() {
                        @Override
                        public void onAnimationEnd() {
                            animationContainer.removeView(animationView);
                        }
                    });
                }
            }
        }
    }

    /**
     * Uses window coordinates and the same status-bar-plus-40dp offset that is handed to
     * showAnimation, so default starts and seat-based starts are in one frame.
     */
    private Integer[] getDefaultStartPosition() {
        int[] location = {0, 0};
        int heightOffset = ScreenUtils.getStatusHeight(online.getContext()) + PXUtil.dip2px(40);
        online.getLocationInWindow(location);
        Integer[] start = {0, 0};
        start[0] = location[0] + online.getWidth() / 2;
        start[1] = location[1] + online.getHeight() / 2 - heightOffset;
        return start;
    }

    /**
     * Plays the global banner only when room effects are on; otherwise the call does nothing here.
     */
    @Override
    public void onShowGlobalAnimation(PresentAnimationInfo info, int index) {
        if (UserCache.curRoomInfo != null && UserCache.curRoomInfo.effect == 1) {
            globalAnimationView.showAnimation(info);
        }
    }

    /**
     * Besides queueing the banner, this has NewRoomManager add a local message for the gift; it
     * does nothing before presentManager exists.
     */
    public void showGlobalPresentAnimation(PresentAnimationInfo info) {
        if (presentManager != null) {
            presentManager.showGlobalAnimation(info, NewRoomManager.getInstance().isShowPresentAnimation());
            NewRoomManager.getInstance().fakeMessage(info);
        }
    }

    //跳转到全服通知所在房间
    private void jumpToGlobalRoom() {
        // Reads the room id from the banner's current info. Nothing happens if it is empty or is
        // this room. The user's own room is entered directly; any other room goes through the lock
        // check first.
        try {
            Logger.d("跳转到全服通知的房间");
            if (globalAnimationView != null) {
                PresentAnimationInfo data = globalAnimationView.info;
                if (data != null) {
                    //跳转到全服通知对应的房间
                    String globalRoomId = data.getRoomId();
                    if (!TextUtils.isEmpty(globalRoomId)) {
                        if (roomId.equals(globalRoomId)) {
                            Logger.d("已经在发送全服通知的房间，不需要跳转");
                        } else {
                            //直接跳转到我的房间
                            if (UserCache.myRoomInfo != null && String.valueOf(UserCache.myRoomInfo.id).equals(globalRoomId)) {
                                jumpToRoom(globalRoomId);
                            } else {
                                //需要判断 全服通知对应的房间是否已上锁
                                checkRoomHasPass(globalRoomId);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断房间是否已上锁
    public void checkRoomHasPass(String roomId) {
        // Looks up the target room. If the response has data, the first RoomInfo goes to
        // setRoomInfoPreCheckResult on the UI thread; otherwise a jump-failed toast is shown.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", roomId);
            HttpUtil.doPost("https://user.voicechat.example/room/findRoomInfo", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(final String result) {
                    final HttpResponseRoomInfo response = JsonUtil.getBean(result, HttpResponseRoomInfo.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null && response.data != null && response.data.size() > 0) {
                                setRoomInfoPreCheckResult(response.data.get(0));
                            } else {
                                ToastUtil.show("跳转失败");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String message) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Password prompt, created once; the RoomInfo being entered travels as the dialog's data and
     * comes back in ok().
     */
    private InputDialog passwordDialog;

    /**
     * A password that is empty or "0" counts as unlocked: validRoom is called without a password
     * and any success jumps. Otherwise the password dialog opens, and its ok() passes the room id
     * and input to checkPassword.
     */
    public void setRoomInfoPreCheckResult(final RoomInfo roomInfo) {
        if (roomInfo != null) {
            if (!TextUtils.isEmpty(roomInfo.password) && !"0".equals(roomInfo.password)) {
                if (passwordDialog == null) {
                    passwordDialog = new InputDialog(getActivity());
                    passwordDialog.setCallback(new InputDialog.InputDialogCallback() {
                        @Override
                        public void cancel(int inputType, Object data, String content) {

                        }

                        @Override
                        public void ok(int inputType, Object data, String content) {
                            if (data != null) {
                                RoomInfo room = (RoomInfo) data;
                                checkPassword(room.id, content);
                            }
                        }
                    });
                }
                passwordDialog.show(R.id.password, "房间已上锁", "请输入房间密码", null, null, roomInfo);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomId", String.valueOf(roomInfo.id));
                    HttpUtil.doPost("https://user.voicechat.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    jumpToRoom(String.valueOf(roomInfo.id));
                                }
                            });

                        }

                        @Override
                        public void onFailure(final String message) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(message);
                                }
                            });

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Posts the room id with the entered password; a response whose token data is non-empty means
     * the password was accepted and the jump proceeds, otherwise a wrong-password toast is shown.
     */
    public void checkPassword(final int id, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", String.valueOf(id));
            jsonObject.put("password", password);
            HttpUtil.doPost("https://user.voicechat.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseArgoToken response = JsonUtil.getBean(result, HttpResponseArgoToken.class);
                            if (response != null && response.data != null && !response.data.isEmpty()) {
                                jumpToRoom(String.valueOf(id));
                            } else {
                                ToastUtil.show("房间密码错误，无法进入房间！");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String message) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the UI thread: quits the current room, posts a JumpRoomEvent carrying the target id,
     * then finishes this activity.
     */
    public void jumpToRoom(final String roomId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewRoomManager.getInstance().quitRoom();
                    JumpRoomEvent j = new JumpRoomEvent();
                    j.roomId = roomId;
                    EventBus.getDefault().post(j);
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * The isBackRoom flag is ignored; leaving always goes through the activity's quitRoom.
     */
    @Override
    public void quitChatRoom(boolean isBackRoom) {
        if (getActivity() != null)
            ((RoomActivity) getActivity()).quitRoom();
    }

    @Override
    public void onViewCreated(View view) {
        // Nothing is set up without arguments. With them, the seat maps, present manager, chat
        // list and tool state are built, and then the activity's back flag chooses between fresh
        // entry and a return to an already joined room.
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getString("roomId");
            argoToken = args.getString("argoToken");
            initVoiceChatManager();
            initPresentManager();
            initAdapter();
            setRoomToolStatus();
            if (NewRoomManager.getInstance().getCurrentRoomInfo() != null) {
                setRoomInfo(NewRoomManager.getInstance().getCurrentRoomInfo());
            }
            if (getActivity() != null && !((RoomActivity) getActivity()).back) {
                isHomePagePresent = false;
                Logger.d("进入房间");
                if (UserCache.userInfo != null) {
                    // The saved vehicle URL is copied into the profile before it is serialized for
                    // the join, so it goes out with the join request.
                    UserCache.userInfo.effectCarUrl = SharedPreferenceUtil.getString("driver");
                }
                ChatRoomManager.joinChatRoom(Integer.valueOf(roomId), JsonUtil.getJson(UserCache.userInfo), enterChatRoomResultDataRequestCallback);
                NewRoomManager.getInstance().joinChannel(argoToken, String.valueOf(roomId), UserCache.userId);
                NewRoomManager.getInstance().setLive(true);
                // Sends this room id to every account in the stored follow list.
                Set<String> watch = SharedPreferenceUtil.getStringSet("follow_list");
                for (String accountId : watch) {
                    CustomNotificationManager.sendJumpInfoToFollow(roomId, accountId);
                }
                // Super mute is kept per room under "supermute" plus the room id, and restored on
                // every fresh entry.
                boolean superMute = SharedPreferenceUtil.getBoolean("supermute" + roomId);
                NewRoomManager.getInstance().setSuperMute(superMute);
            } else {
                Logger.d("回到房间");
                // On return, button icons are rebuilt from the manager's state, and the seat
                // refetch keeps the local user's own seat (isBackRoom true).
                setMicMuteStatus(NewRoomManager.getInstance().isMicMute());
                setSpeakerMuteStatus(NewRoomManager.getInstance().isSpeakerMute());
                ChatRoomManager.fetchRoomMembers(roomId, onlineMemberRequestCallback);
                fetchMicIndexStatus(roomId, true);
            }
            showMasterInfo();
        }
    }

    /**
     * Screen center, computed once in onResume and passed to each flying gift icon; a 1080 by 1920
     * screen gives (540, 960).
     */
    private Integer[] centerPosition;

    /**
     * Every resume refreshes the online count and replays any gift sent from the home-page flow.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (centerPosition == null) {
            centerPosition = DeviceUtil.getScreenSize();
            centerPosition[0] = centerPosition[0] / 2;
            centerPosition[1] = centerPosition[1] / 2;
        }
        fetchRoomInfo(roomId);
        showPresentFromHome();
    }

    //显示从栏目界面赠送的礼物
    private void showPresentFromHome() {
        // Looks for favorUserId among current members; a match becomes targetPerson and
        // sendPresent runs for it. With no match, nothing is sent and isHomePagePresent stays set.
        if (isHomePagePresent) {
            hideRankList();
            //获取房间所有人
            ChatRoomManager.fetchRoomMembers(roomId, new RequestCallback<List<ChatRoomMember>>() {
                @Override
                public void onSuccess(List<ChatRoomMember> members) {
                    String account = UserCache.favorUserId;
                    if (members != null && !members.isEmpty() && !TextUtils.isEmpty(account)) {
                        for (ChatRoomMember member : members) {
                            if (member.getAccount().equals(account)) {
                                SmallProfile person = new SmallProfile(Integer.parseInt(account), member.getNick(), member.getAvatar(), "", null);
                                UserCache.targetPerson = person;
                                sendPresent();
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Detaches this fragment from the RTC handler and every NewRoomManager listener, so no
     * callbacks reach a destroyed view.
     */
    @Override
    public void onDestroy() {
        NewRoomManager.getInstance().worker().eventHandler().removeEventHandler(this);
        NewRoomManager.getInstance().removeRoomMessageListener(this);
        NewRoomManager.getInstance().setRoomMemberListener(null);
        NewRoomManager.getInstance().setMicStatusListener(null);
        NewRoomManager.getInstance().setFollowListener(null);
        NewRoomManager.getInstance().setRoomNotificationListener(null);
        super.onDestroy();
    }

    /**
     * 更新自己在聊天室中的资料，并同步到麦序
     */
    public void updateRoomUserInfo() {
        // After the chat-room profile update succeeds, the first seat held by the local user whose
        // nick or avatar differs is patched and the seat queue is republished; a seat that already
        // matches is left alone.
        if (UserCache.userInfo != null) {
            ChatRoomManager.updateMyRoomRole(String.valueOf(roomId), JsonUtil.getJson(UserCache.userInfo), UserCache.userInfo.nickName, UserCache.userInfo.ico, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    MicIndexInfo micIndexInfo = NewRoomManager.getInstance().getMicIndexInfo();
                    if (micIndexInfo == null || UserCache.userInfo == null)
                        return;
                    List<MicStatus> statusList = micIndexInfo.statusList;
                    if (statusList != null && !statusList.isEmpty()) {
                        for (MicStatus status : statusList) {
                            if (status != null) {
                                InteractionMember interactionMember = status.getConn();
                                if (interactionMember != null && String.valueOf(UserCache.userId).equals(interactionMember.getUid())) {
                                    String nickName = UserCache.userInfo.nickName;
                                    String userIco = UserCache.userInfo.ico;
                                    if (!TextUtils.isEmpty(nickName) && !interactionMember.getNick().equals(nickName)
                                            || !TextUtils.isEmpty(userIco) && !interactionMember.getAvatar().equals(userIco)) {
                                        interactionMember.setNick(nickName);
                                        interactionMember.setAvatar(userIco);
                                        NewRoomManager.getInstance().updateMicIndexQueue(micIndexInfo);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Creates the dialog once when an activity is attached. Choosing a sound sets soundPlaying and
     * plays it through the RTC audio-effect manager, and the dialog opens disabled while a sound
     * is playing.
     */
    private void showRoomSound() {
        if (roomSoundDialog == null && getActivity() != null) {
            roomSoundDialog = new RoomSoundDialog(getActivity());
            roomSoundDialog.setCallback(new RoomSoundDialog.RoomSoundCallback() {
                @Override
                public void playSound(RoomSound data) {
                    if (data != null) {
                        soundPlaying = true;
                        if (manager == null) {
                            manager = NewRoomManager.getInstance().rtcEngine().getAudioEffectManager();
                        }
                        manager.playEffect(data.image, data.path, 0, 1.d, 0.d, 100.d, true);
                    }
                }
            });
        }
        roomSoundDialog.show(soundPlaying);
    }

    /**
     * Clears soundPlaying and re-enables the sound dialog, posted through the music view so both
     * changes run on the UI thread; nothing happens before the dialog has been created.
     */
    public void onAudioEffectFinished() {
        if (roomSoundDialog != null) {
            if (musicPlayerView != null) {
                musicPlayerView.post(new Runnable() {
                    @Override
                    public void run() {
                        soundPlaying = false;
                        roomSoundDialog.setDisable(soundPlaying);
                    }
                });
            }
        }
    }

    /**
     * 更新音乐状态  根据是否在麦位 显示和隐藏
     */
    private void updateTvPlayMusic() {
        // Runs after every seat redraw, so the music button follows the local user joining or
        // leaving a seat.
        boolean onMic = NewRoomManager.getInstance().isOnMic();
        find_view(R.id.play_music).setVisibility(onMic ? View.VISIBLE : View.GONE);
    }
}
