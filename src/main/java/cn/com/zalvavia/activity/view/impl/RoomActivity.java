/*
 * Hosts a voice chat room screen. On creation it registers for EventBus events and for the chat
 * room kick-out observer, then reads the room id, back flag and optional room token from the
 * Intent. If the Intent has no token, it fetches one over HTTP before building a two-page
 * ViewPager that holds the room page and the chat history page. Lifecycle callbacks start loaders:
 * the rank list on start and the room info on resume. The loaders answer through setRankList,
 * setRoomInfo, setRoomList and setGlobalMessage. Shared room state lives in the NewRoomManager
 * singleton and in UserCache.curRoomInfo, which host info, tickets and the lock icon read.
 */
package cn.com.zalvavia.activity.view.impl;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterRoom;
import cn.com.zalvavia.dialog.BaseDialogFragment;
import cn.com.zalvavia.dialog.DialogCallBack;
import cn.com.zalvavia.dialog.RoomMoreActionsDialog;
import cn.com.zalvavia.dialog.RoomSettingDialog;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.event.EffectsEvent;
import cn.com.zalvavia.model.bean.event.ExitRoomEvent;
import cn.com.zalvavia.model.bean.event.GlobalEvent;
import cn.com.zalvavia.model.bean.event.JumpRoomEvent;
import cn.com.zalvavia.model.bean.event.PermissionEvent;
import cn.com.zalvavia.model.bean.event.TimeEvent;
import cn.com.zalvavia.model.bean.event.UpdateUserInfoEvent;
import cn.com.zalvavia.model.bean.global.GlobalMessage;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;
import cn.com.zalvavia.model.bean.room.response.HttpResponseArgoToken;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;
import cn.com.zalvavia.model.loader.CurrentRoomInfoLoader;
import cn.com.zalvavia.model.loader.GetGlobalMessageLoader;
import cn.com.zalvavia.model.loader.LoaderStartOffset;
import cn.com.zalvavia.model.loader.MyRoomInfoListener;
import cn.com.zalvavia.model.loader.MyRoomInfoLoader;
import cn.com.zalvavia.model.loader.RankListLoader;
import cn.com.zalvavia.model.loader.RoomListLoader;
import cn.com.zalvavia.model.loader.UpdateOnlineCountLoader;
import cn.com.zalvavia.tools.RoomViewPagerAdapter;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.BaseRoomActivity;
import cn.com.zalvavia.tools.room.ChatHistoryFragment;
import cn.com.zalvavia.tools.room.NewRoomManager;
import cn.com.zalvavia.tools.room.RoomFragment;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.database.IMCache;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.DensityUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the room loaders, the more-actions dialog and the chat room kick-out
 * observer, so their results and clicks come back into this one activity.
 */
public class RoomActivity extends BaseRoomActivity implements IPresenterRoom,
        MyRoomInfoListener, RoomMoreActionsDialog.RoomMoreActionsCallback, RoomListLoader.RoomListListenr,
        Observer<ChatRoomKickOutEvent> {


    private static final String TAG = "RoomActivity";

    /**
     * 设置界面
     */
    private RoomSettingDialog settingDialog;

    /**
     * 更多操作界面
     */
    private RoomMoreActionsDialog moreActionsDialog;




    //房间列表的Id
    private int roomId;


    /**
     * Token handed to RoomFragment. It stays null until it is read from the Intent or taken from
     * the token request, and initViewPager needs it set before it runs.
     */
    private String argoToken;


    public static final String EXTRA_ROOM_ID = "roomId";
    /**
     * Read into the public back field, which defaults to false when the extra is absent.
     */
    public static final String EXTRA_BACK = "back";
    //看播间argotoken
    public static final String EXTRA_ARGOTOKEN = "argoToken";


    // 聊天室
    private ChatHistoryFragment chatHistoryFragment;
    /**
     * Stays null until initViewPager runs, so room info, events and clicks that arrive before the
     * token reply must check it.
     */
    private RoomFragment roomFragment;


    /**
     * Page order matters: index 0 is the room page and index 1 is chat history. onPageSelected and
     * onBackButtonPressed both rely on this order.
     */
    private List<Fragment> fragments;

    public boolean back = false;


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // Registration happens before the account check, so onDestroy's unconditional unregister
        // always has a matching register.
        super.onCreate(savedInstanceState, intent);
        //注册EventBus
        EventBus.getDefault().register(this);
        NewRoomManager.getInstance().init(this);

        //无IM账号时退出房间
        if (TextUtils.isEmpty(IMCache.getAccount())) {
            // With no IM account the room is quit and the screen closes 800 ms later. Intent
            // parsing and page setup are skipped, so fragments stays null.
            isBlackList();
        } else {
            // Paired with the false call in onDestroy.
            ChatRoomManager.setKickOutObserver(this, true);
            parseIntent(getIntent());

            // A token from the Intent builds the pages at once. Otherwise the pages are built only
            // after the token reply arrives.
            if (argoToken == null) {
                getArgoToken();
            } else {
                initViewPager();
            }

        }
    }

    /**
     * Posts a JSON body holding roomId. On success it parses the reply on the UI thread and keeps
     * the first entry of its data list as the token, then builds the pages. A request failure or
     * an empty reply shows a toast and closes the screen.
     */
    private void getArgoToken() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", roomId);
            HttpUtil.doPost("https://api.example/room/genToken", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    // initViewPager touches views and the fragment manager, so the reply is
                    // handled on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseArgoToken httpResponseArgoToken = JsonUtil.getBean(result, HttpResponseArgoToken.class);
                            // A null or empty reply is handled like a failed request.
                            if (httpResponseArgoToken == null || httpResponseArgoToken.data == null || httpResponseArgoToken.data.size() == 0) {
                                ToastUtil.show("获取房间token失败");
                                finish();
                                return;
                            }

                            // For example, data ["t1", "t2"] yields the token "t1"; any later
                            // entries are ignored.
                            argoToken = httpResponseArgoToken.data.get(0);
                            initViewPager();

                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    Log.d(TAG, "获取房间token失败" + message);
                    ToastUtil.show("获取房间token失败");
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收全服通知消息
     */
    private Timer globalPresentTimer;
    private Handler presentHandler;

    /**
     * Creates the handler on the calling thread and reuses an existing Timer. Its task first fires
     * after 5000 ms and then every 5000 ms. Each call adds another task to the same Timer, so two
     * calls double the polling rate.
     */
    private void observerGlobalPresent() {
        presentHandler = new MyHandler(this);
        if (globalPresentTimer == null) {
            globalPresentTimer = new Timer();
        }
        globalPresentTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the handler carries the loader
                // restart back to the handler's thread.
                presentHandler.sendEmptyMessage(MSG_GET_GLOBAL_MESSAGE);
            }
        }, 5000, 5000);
    }


    //初始化适配器,viewPager 可以切换fragment
    private void initViewPager() {
        // Both fragments get the room id as a string, so a missing extra gives them "-1".
        chatHistoryFragment = ChatHistoryFragment.getInstance(String.valueOf(roomId));
        roomFragment = RoomFragment.getInstance(String.valueOf(roomId), argoToken);

        fragments = new ArrayList<>();
        fragments.add(roomFragment);
        fragments.add(chatHistoryFragment);

        RoomViewPagerAdapter roomViewPagerAdapter = new RoomViewPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(roomViewPagerAdapter);
        // The screen opens on the room page.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The chat history fragment is notified only when page 1 is selected; swiping back
                // to page 0 sends nothing.
                if (position == 1 && chatHistoryFragment != null) {
                    chatHistoryFragment.onVisible();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("onNewIntent");
    }

    private void parseIntent(Intent intent) {
        // Defaults to -1 when the extra is missing; fetchRankList, fetchChatRoomInfo and the token
        // request all pass this value on.
        roomId = intent.getIntExtra(EXTRA_ROOM_ID, -1);
        back = intent.getBooleanExtra(EXTRA_BACK, false);
        argoToken = intent.getStringExtra(EXTRA_ARGOTOKEN);
        // Stores the room id in the singleton so other parts of the room code see the current
        // room.
        NewRoomManager.getInstance().setRoomId(String.valueOf(roomId));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The four permissions are checked on every start, not only on the first one.
        PermissionUtil.haveAllPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS});

        // Refetched on each start; the result arrives in setRankList.
        fetchRankList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on each resume, so the name and lock icon are refreshed every time the screen
        // comes back.
        fetchChatRoomInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs whenever the screen stops, including when another activity covers it.
        NewRoomManager.getInstance().startFloatService();
    }


    @Override
    public void onDestroy() {
        // Cleanup runs before super.onDestroy: the event subscriptions, the polling timer and the
        // kick-out observer are released, and the manager is told the user is no longer in the
        // room.
        EventBus.getDefault().unregister(this);
        if (globalPresentTimer != null) {
            globalPresentTimer.cancel();
        }
        ChatRoomManager.setKickOutObserver(this, false);
        NewRoomManager.getInstance().setInRoom(false);

        EventBus.getDefault().post(new PermissionEvent());
        super.onDestroy();
    }

    //退出房间并延时关闭界面
    public void isBlackList() {
        NewRoomManager.getInstance().quitRoom();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800);
    }

    @Override
    public boolean onBackButtonPressed() {
        // Returns the room page's isFragmentShowed result. If the pages were never built, the room
        // keeps running in the background, the screen finishes and false is returned.
        boolean showed = false;
        if (fragments == null || !(fragments.get(0) instanceof RoomFragment)) {
            quitListenInBackground();
        } else {
            RoomFragment roomFragment = (RoomFragment) fragments.get(0);
            showed = roomFragment.isFragmentShowed();

        }
        return showed;
    }


    /**
     * Asks for category 0 of this room's rank list under the R.id.rank_list loader id. Any
     * exception while building the request is only printed.
     */
    private void fetchRankList() {
        try {

            Bundle bundle = new Bundle();
            bundle.putInt("category", 0);
            bundle.putInt("roomId", roomId);

            restartLoader(R.id.rank_list, bundle, new RankListLoader(this, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setRankList(List<RankListData> rankListDatas) {
        // The first rank entry's icon becomes the blurred background. An empty list falls back to
        // the current room's icon, and nothing is drawn if room info has not loaded yet.
        if (rankListDatas.size() > 0) {
            RankListData rankListData = rankListDatas.get(0);
            ImageLoad.loadImageBlurRounder(this, rankListData.ico, roomBg);
        } else if (UserCache.curRoomInfo != null) {
            ImageLoad.loadImageBlurRounder(this, UserCache.curRoomInfo.ico, roomBg);
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.back:
                // The back button keeps the room running in the background instead of quitting it.
                quitListenInBackground();
                break;
            case R.id.more:
                showMoreActionDialog();
                break;
            default:
                break;
        }
    }

    private void showMoreActionDialog() {
        // The dialog is created once and reused. Each show passes the current present-animation
        // setting so the dialog reflects it.
        if (moreActionsDialog == null) {
            moreActionsDialog = new RoomMoreActionsDialog(this);
            moreActionsDialog.setCallback(this);
        }

        moreActionsDialog.show(NewRoomManager.getInstance().isShowPresentAnimation());
    }

    @Override
    public void hostInfo() {
        // Does nothing until room info has loaded. The host's numeric userId is sent to the home
        // page as a string.
        if (UserCache.curRoomInfo != null) {
            Intent intent = new Intent(this, UserHomePageActivity.class);
            intent.putExtra("id", String.valueOf(UserCache.curRoomInfo.userId));
            startActivity(intent);
        }
    }

    @Override
    public void setPlayPresentAnimation(boolean set) {
        NewRoomManager.getInstance().setShowPresentAnimation(set);
    }

    @Override
    public void sendTicket() {
        // Opens the gift selection screen with type 4 and the current room info, which is null
        // until setRoomInfo has run.
        Intent intent = new Intent(this, SelectGiveActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("room", UserCache.curRoomInfo);
        startActivity(intent);
    }

    @Override
    public void quitRoom() {
        NewRoomManager.getInstance().quitRoom();
        finish();
    }

    @Override
    public void updateRoomName() {
        // The dialog is created once with newInstance(1). A new callback is set after every show
        // and replaces the previous one.
        if (settingDialog == null) {
            settingDialog = RoomSettingDialog.newInstance(1);
        }
        settingDialog.show(getSupportFragmentManager(), null);
        settingDialog.setDialogCallBack(new DialogCallBack() {
            @Override
            public void onDialogViewClick(int type, Object obj) {
                final String name = (String) obj;

                // Only the room-name dialog type is handled. On success the label and the chat
                // room's stored name are both updated on the UI thread, and a failure shows the
                // server message.
                if (type == BaseDialogFragment.DIALOG_ROOM_NAME) {

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("roomId", roomId);
                        jsonObject.put("roomName", name);
                        HttpUtil.doPost("https://api.example/room/updateRoomName", jsonObject.toString(), new BaseCallback() {
                            @Override
                            public void onSuccess(String result) {
                                BaseHttpResponse httpResponse = JsonUtil.getBean(result, BaseHttpResponse.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        roomName.setText(name);

                                        Map<String, Object> map = new HashMap<>();
                                        map.put("roomName", name);
                                        ChatRoomManager.updateRoomInfo(String.valueOf(roomId), map, null);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final String message) {
                                runOnUiThread(new Runnable() {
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
        });
    }

    /**
     * Hands the room to the manager's background mode before closing the screen, so audio can keep
     * running after the activity is gone.
     */
    private void quitListenInBackground() {
        NewRoomManager.getInstance().quitRoomInBackground();
        Logger.d("后台运行直播");
        finish();
    }

    /**
     * Routes a message to the chat history page and drops it if the pages are not built yet.
     */
    public void chatSyncMessage(ChatRoomMessage msg) {
        if (chatHistoryFragment != null) {
            chatHistoryFragment.onMessageAdd(msg);
        }
    }

    /**
     * Routes a message to the room page and drops it if the pages are not built yet.
     */
    public void roomSyncMessage(ChatRoomMessage msg) {
        if (roomFragment != null) {
            roomFragment.onMessageAdd(msg);
        }
    }

    @Override
    public void setRoomList(List<RoomListItemInfo> roomListItemInfoList) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int minute = calendar.get(Calendar.MINUTE);
        if (roomFragment != null && roomListItemInfoList != null && !roomListItemInfoList.isEmpty() && minute == 30) {

            roomFragment.showMarqueeView(roomListItemInfoList.get(0));
        }
    }


    @Override
    public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
        Logger.d("你被踢出了房间");
        quitRoom();
    }

    public void setRoomName(String roomName) {
        this.roomName.setText(roomName);
    }


    @Override
    public void setGlobalMessage(List<GlobalMessage> dataList) {
        Logger.d("获取全局通知成功");

        if (dataList.size() > 0 && SharedPreferenceUtil.getBoolean("global", true)) {
            for (GlobalMessage globalMessage : dataList) {
                if (globalMessage.msg != null && 1 == globalMessage.type) {

                    if (!UserCache.hasGlobalMessageShowed(globalMessage.id)) {
                        PresentAnimationInfo info = JsonUtil.getBean(globalMessage.msg, PresentAnimationInfo.class);
                        if (info == null || TextUtils.isEmpty(info.getRoomId())) {
                            continue;
                        }
                        // For example, with roomId 12 a notice for room "12" is skipped. It is not
                        // recorded as shown, so it is checked again on the next poll.
                        if (info.getRoomId().equals(String.valueOf(roomId))) {
                            Logger.d("全服通知在当前房间");
                            continue;
                        }
                        Message msg = Message.obtain();
                        msg.what = MSG_SHOW_GLOBAL;
                        msg.obj = info;
                        presentHandler.sendMessage(msg);

                        UserCache.globalMessageHistory.put(globalMessage.id, true);
                    }


                }

            }
        }
    }

    /**
     * Message codes that MyHandler switches on: 1 restarts the global-message loader and 2 plays a
     * global present animation.
     */
    private static final int MSG_GET_GLOBAL_MESSAGE = 1;
    private static final int MSG_SHOW_GLOBAL = 2;

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
     * activity reachable. Messages are dropped once it has been collected.
     */
    private static final class MyHandler extends Handler {
        WeakReference<RoomActivity> softReference;

        MyHandler(RoomActivity activity) {
            softReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomActivity activity = softReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_GET_GLOBAL_MESSAGE:

                        activity.restartLoader(R.id.get_global_animation, null, new GetGlobalMessageLoader(activity, activity));

                        break;
                    case MSG_SHOW_GLOBAL:

                        PresentAnimationInfo info = (PresentAnimationInfo) msg.obj;
                        if (info != null) {
                            activity.roomFragment.showGlobalPresentAnimation(info);
                        }

                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * The user's own room uses MyRoomInfoLoader with no bundle, and any other room passes its id
     * in a bundle. Both share the R.id.current_room loader id and answer in setRoomInfo.
     */
    public void fetchChatRoomInfo() {

        if (NewRoomManager.isMyRoom(roomId)) {

            restartLoader(R.id.current_room, null, new MyRoomInfoLoader(this, null, this));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("roomId", roomId);
            restartLoader(R.id.current_room, bundle, new CurrentRoomInfoLoader(this, null, this));
        }
    }


    @Override
    public void setRoomInfo(RoomInfo roomInfo) {
        UserCache.curRoomInfo = roomInfo;
        NewRoomManager.getInstance().setRoomInfo(roomInfo);
        roomName.setText(roomInfo.roomName);
        // The room info may come back before the token that builds the pages
        if (roomFragment != null) {
            roomFragment.setRoomInfo(roomInfo);
        }

        Logger.e("11=====>设置setAudioProfile");

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.room_home_key);
        // The icon is sized 16 dp square, for example 32 px at density 2, and is shown only when
        // password equals "1".
        drawable.setBounds(-1, -1, DensityUtils.dp2px(this, 16), DensityUtils.dp2px(this, 16));
        if ("1".equals(roomInfo.password)) {
            roomName.setCompoundDrawables(null, null, drawable, null);
        } else {
            roomName.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Sends isIncr as "type" and delta as "count" for this room under the R.id.update_online_count
     * loader id.
     */
    public void updateOnlineCount(int isIncr, int delta) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("roomId", roomId);
            bundle.putInt("type", isIncr);
            bundle.putInt("count", delta);

            restartLoader(R.id.update_online_count, bundle, new UpdateOnlineCountLoader(this, null));;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //点击聊天室里的头像
    public void onClickAvatar(String account, String nickname, String avatar) {
        if (roomFragment != null) {
            roomFragment.onClickChatAvatar(account, nickname, avatar);
        }
    }

    /**
     * True means a recommendation may run. It is cleared when one starts and set again 60 s later.
     */
    private boolean isHalfHour = true; //控制推荐一次

    private void getRecommendRoom() {
        Bundle bundle = new Bundle();
        bundle.putInt("page", 0);
        bundle.putInt("size", 1000);
        bundle.putInt("category", 0);
        // A random offset of 0 to 9999 is added to RECOMMEND_ROOM, so each request gets its own
        // loader id. Page 0 with size 1000 is asked for, and the result goes to setRoomList.
        restartLoader(LoaderStartOffset.RECOMMEND_ROOM + new Random().nextInt(10000), bundle, new RoomListLoader(getContext(), null, this));
        // The flag comes back only after 60 s. A trigger at 14:30:00 resets it at 14:31:00, when
        // minute 30 has already passed, so recommendations run at most once per hour.
        roomName.postDelayed(new Runnable() {
            @Override
            public void run() {
                isHalfHour = true;
            }
        }, 60000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitRoomEvent(ExitRoomEvent event) {
        quitRoom();
        if (event.changeRoom) {
            JumpRoomEvent e = new JumpRoomEvent();
            e.roomId = event.roomId;
            EventBus.getDefault().post(e);
        }
    }

    @Subscribe
    public void onTimeEvent(TimeEvent event) {
        if (event != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int minute = calendar.get(Calendar.MINUTE);
            Logger.e(minute + "----" + isHalfHour);
            if (minute == 30 && isHalfHour) {
                isHalfHour = false;
                //获取推荐房间
                getRecommendRoom();
            }
        }
    }

    /**
     * 主页面更新用户信息
     *
     * @param event
     */
    @Subscribe
    public void UpdateUserInfoEvent(UpdateUserInfoEvent event) {
        // Ignored until the room page exists.
        if (event != null && roomFragment != null) {
            roomFragment.updateRoomUserInfo();
        }
    }


    /**
     * 显示全服礼物动画
     *
     * @param event
     */
    @Subscribe
    public void globleInfo(GlobalEvent event) {
        // Skipped when the event carries no animation info or the room page is not built yet.
        if (event != null && roomFragment != null && event.info != null) {
            roomFragment.showGlobalPresentAnimation(event.info);
        }
    }

    @Subscribe
    public void effectInfo(EffectsEvent event) {
        // Tells the room page that an audio effect has finished playing, once the page exists.
        if (event != null && roomFragment != null) {
            roomFragment.onAudioEffectFinished();
        }
    }

}
