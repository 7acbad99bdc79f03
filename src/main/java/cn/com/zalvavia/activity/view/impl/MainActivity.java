/*
 * Runs the app's main screen: a three-tab bottom bar swaps the discover, room-list and message
 * fragments in one container, and the activity also owns the app-wide background work. On init it
 * registers with EventBus, shows the room tab, starts two repeating timers (a 5 s tick that posts
 * TimeEvent and a 5 s poll for server-wide gift notices), and watches the IM online status;
 * onDestroy tears all of these down. Entering a room runs through a chain of calls: a room-info
 * lookup, an optional password dialog, a validation POST that returns a token list, then jumpRoom,
 * which launches RoomActivity. It also drives the floating room window service, a one-retry IM
 * login, and the two upgrade dialogs with their install-permission round trip.
 */
package cn.com.zalvavia.activity.view.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterMain;
import cn.com.zalvavia.activity.presenter.impl.MainPresenter;
import cn.com.zalvavia.activity.view.IViewMain;
import cn.com.zalvavia.dialog.ConfirmDialog;
import cn.com.zalvavia.dialog.InputDialog;
import cn.com.zalvavia.dialog.VersionDialog;
import cn.com.zalvavia.fragment.view.impl.DiscoverFragment;
import cn.com.zalvavia.fragment.view.impl.MessageFragment;
import cn.com.zalvavia.fragment.view.impl.RoomMainFragment;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.event.FollowEvent;
import cn.com.zalvavia.model.bean.event.FollowJumpEvent;
import cn.com.zalvavia.model.bean.event.GlobalEvent;
import cn.com.zalvavia.model.bean.event.IMLoginEvent;
import cn.com.zalvavia.model.bean.event.JumpRoomEvent;
import cn.com.zalvavia.model.bean.event.KickOutEvent;
import cn.com.zalvavia.model.bean.event.LoginInvalidEvent;
import cn.com.zalvavia.model.bean.event.PermissionEvent;
import cn.com.zalvavia.model.bean.event.TimeEvent;
import cn.com.zalvavia.model.bean.event.VersionEvent;
import cn.com.zalvavia.model.bean.global.GlobalMessage;
import cn.com.zalvavia.model.bean.global.response.HttpResponseGlobalMessage;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.room.response.HttpResponseArgoToken;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomInfo;
import cn.com.zalvavia.model.bean.setting.Version;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.FloatWindowService;
import cn.com.zalvavia.tools.room.NewRoomManager;
import cn.com.zalvavia.version.DownloadUtils;
import cn.com.zalvavia.version.SystemDownloadManager;

import com.jaeger.library.StatusBarUtil;
import com.module.tools.im.chat.P2PChatManager;
import com.module.tools.im.chat_room.PresentAnimationAttachment;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.database.IMCache;
import com.module.tools.im.database.IMPreferences;
import com.module.tools.im.login.IMErrorCode;
import com.module.tools.im.login.IMLoginManager;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.NoFastClickUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the Activity lifecycle, the class implements IViewMain. Its overrides setUserInfo,
 * setUnreadMessage, doIMLogin, setGlobalMessage and the two upgrade dialogs can be driven from
 * outside as well as from within. The presenter is a MainPresenter built in doSetPresenter.
 */
public class MainActivity extends ProgressActivity<IPresenterMain> implements IViewMain, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Tab indices. showFragment, setTitleInfo and onClick compare against these through current,
     * so they must stay distinct.
     */
    private static final int DISCOVER = 0;
    private static final int ROOM = 1;
    private static final int MESSAGE = 2;
    private ImageView avatarImage;
    private TextView titleText;
    private ImageView rightImage;
    public RadioGroup footbar;
    public DiscoverFragment discoverFragment;
    public RoomMainFragment roomListFragment;
    public MessageFragment messageFragment;
    private TextView unRead;
    /**
     * Limits the automatic re-login in doIMLogin's onFailed to one extra attempt. Nothing ever
     * resets it back to false for this activity instance.
     */
    private boolean isRetry = false;
    /**
     * Index of the visible tab, written first in showFragment. onClick reads it so the right-hand
     * icon opens search on the discover tab and my room on the room tab.
     */
    private int current;
    /**
     * The forced-upgrade dialog, created on first use and reused on later calls.
     */
    private VersionDialog dialog;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.main_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        // Light mode switches the status bar icons to dark so they stay readable on the coloured
        // bar.
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        // Registering here pairs with the unregister at the start of onDestroy. Without that
        // pairing, EventBus would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        avatarImage = (ImageView) find_view(R.id.iv_avatar);
        avatarImage.setOnClickListener(this);
        titleText = (TextView) find_view(R.id.tv_title);
        rightImage = (ImageView) find_view(R.id.iv_right);
        rightImage.setOnClickListener(this);
        footbar = (RadioGroup) find_view(R.id.foot_bar);
        footbar.setOnCheckedChangeListener(this);
        unRead = (TextView) find_view(R.id.tv_unread);
        // The room tab is the one shown at start, so only roomListFragment exists until the user
        // switches tabs.
        showFragment(ROOM);
        // Both timers and the IM status observer start here and are stopped in onDestroy, so
        // doInitViews must not run twice without a destroy in between.
        startTime();
        observerGlobalPresent();
        addIMLoginListener();
    }

    /**
     * Creates each tab's fragment on its first visit and only hides or shows it afterwards, so a
     * tab keeps its state across switches. Example: ROOM, then MESSAGE, then ROOM creates
     * MessageFragment once, and the second ROOM visit just shows the existing room list.
     */
    private void showFragment(int index) {
        current = index;
        hideFragment();
        setTitleInfo(index);
        switch (index) {
            case DISCOVER:
                if (discoverFragment == null) {
                    // A fragment with this tag can already sit in the manager, for example one
                    // restored by the framework. It is removed before a fresh instance is added,
                    // so two copies never stack in the container.
                    discoverFragment = (DiscoverFragment) get_fragment("discover");
                    if (discoverFragment != null) {
                        remove_fragment(discoverFragment);
                    }
                    discoverFragment = DiscoverFragment.newInstance();
                    // The new instance is registered as a sub view before it is added, so it is
                    // linked to this screen from its first lifecycle callback.
                    registerSubView(discoverFragment);
                    add_fragment(R.id.container, discoverFragment, "discover");
                } else {
                    // Nothing new is added on a repeat visit. hideFragment has hidden every tab,
                    // so this call makes the chosen one the only visible fragment.
                    show_fragment(discoverFragment);
                }
                break;
            case ROOM:
                if (roomListFragment == null) {
                    roomListFragment = (RoomMainFragment) get_fragment("room_list");
                    if (roomListFragment != null) {
                        remove_fragment(roomListFragment);
                    }
                    roomListFragment = RoomMainFragment.newInstance();
                    registerSubView(roomListFragment);
                    add_fragment(R.id.container, roomListFragment, "room_list");
                } else {
                    show_fragment(roomListFragment);
                }
                break;
            case MESSAGE:
                if (messageFragment == null) {
                    messageFragment = (MessageFragment) get_fragment("message");
                    if (messageFragment != null) {
                        remove_fragment(messageFragment);
                    }
                    messageFragment = MessageFragment.newInstance();
                    registerSubView(messageFragment);
                    add_fragment(R.id.container, messageFragment, "message");
                } else {
                    show_fragment(messageFragment);
                }
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Removes every fragment in the manager that is not one of the three objects held in the
        // fields. Fragments the framework rebuilt from saved state are separate objects from these
        // fields, so they are dropped, and only the instances created through showFragment remain.
        // commitAllowingStateLoss avoids the exception a normal commit throws once state has been
        // saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != discoverFragment && fragment != roomListFragment && fragment != messageFragment) {
                ft.remove(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides every tab that exists. Tabs never visited are still null and are skipped.
     */
    private void hideFragment() {
        if (discoverFragment != null) {
            hide_fragment(discoverFragment);
        }
        if (roomListFragment != null) {
            hide_fragment(roomListFragment);
        }
        if (messageFragment != null) {
            hide_fragment(messageFragment);
        }
    }

    /**
     * Sets the title and the right-hand icon for each tab. The message tab uses INVISIBLE rather
     * than GONE, which keeps the icon's space in the layout so the title does not shift.
     */
    private void setTitleInfo(int position) {
        switch (position) {
            case DISCOVER:
                titleText.setText("发现");
                rightImage.setVisibility(View.VISIBLE);
                rightImage.setImageResource(R.drawable.discover_search);
                break;
            case ROOM:
                titleText.setText("嘀嘀语音");
                rightImage.setVisibility(View.VISIBLE);
                rightImage.setImageResource(R.drawable.my_room);
                break;
            case MESSAGE:
                titleText.setText("消息");
                rightImage.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void doRegisterSubViews() {
        // Only the room list fragment is registered here. The other tabs register inside
        // showFragment when they are first created.
        registerSubView(roomListFragment);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MainPresenter(this, this));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.discover:
                showFragment(DISCOVER);
                break;
            case R.id.room_list:
                showFragment(ROOM);
                break;
            case R.id.message:
                showFragment(MESSAGE);
                break;
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // A null user leaves the current avatar as it is, so onResume and the presenter can call
        // this before the profile is loaded.
        if (userInfo != null)
            ImageLoad.loadImageCircle(this, userInfo.ico, avatarImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                getPresenter().jumpToMyInfo();
                break;
            case R.id.iv_right:
                // Opening my room runs only when NoFastClickUtils.isFastClick() returns true.
                // Search on the discover tab is not gated, and on the message tab the icon is
                // invisible, so neither branch runs.
                if (current == ROOM && NoFastClickUtils.isFastClick()) {
                    getPresenter().jumpToMyRoom();
                }
                if (current == DISCOVER) {
                    getPresenter().jumpToSearch();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 comes back from the overlay-permission settings screen opened in
        // onCheckPermissionEvent. The result code is not checked here because showFloatView tests
        // canDrawOverlays again itself.
        if (requestCode == 1002) {
            showFloatView();
        }
        // 10011 comes back from the unknown-sources screen opened by
        // toInstallPermissionSettingIntent. The installUri stored by versionUpdate is installed
        // only when the screen returns RESULT_OK.
        if (requestCode == 10011 && resultCode == RESULT_OK) {
            if (installUri != null) {
                DownloadUtils.installUri(this, installUri);
            }
        }
    }

    /**
     * Sends the show command to FloatWindowService and records it in showHovering. On API 23 and
     * above it does nothing at all without overlay permission, and showHovering keeps its old
     * value. Below API 23 the window is always requested.
     */
    private void showFloatView() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(this, FloatWindowService.class);
                intent.putExtra("command", "show");
                startService(intent);
                showHovering = true;
            }
        } else {
            Intent intent = new Intent(this, FloatWindowService.class);
            intent.putExtra("command", "show");
            startService(intent);
            showHovering = true;
        }
    }

    /**
     * Sends the hide command whether or not the window is showing, so callers can invoke it
     * freely. It also clears showHovering.
     */
    private void hideFloatView() {
        Intent intent = new Intent(this, FloatWindowService.class);
        intent.putExtra("command", "hide");
        startService(intent);
        showHovering = false;
    }

    /**
     * Runs on every onResume. It consumes a chat session id left on the application object,
     * presumably by a push, opens that chat once, clears its unread count, and nulls the id so the
     * chat does not reopen on the next resume.
     */
    private void checkExistPush() {
        String sessionId = MainApplication.getInstance().pushSessionId;
        if (!TextUtils.isEmpty(sessionId)) {
            P2PChatActivity.start(this, sessionId, "", "");
            P2PChatManager.clearUnreadCount(sessionId);
            MainApplication.getInstance().pushSessionId = null;
        }
    }

    /**
     * Static, so every MainActivity instance sees the same value. It is true after a show command
     * and false after a hide. followDeal uses it to decide whether to send show again.
     */
    public static boolean showHovering = false;

    @Override
    public void setUnreadMessage() {
        int count = 0;
        try {
            count = P2PChatManager.getUnreadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (unRead != null) {
            unRead.setText(String.valueOf(count));
            unRead.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void doIMLogin() {
        IMLoginManager.doLogin(String.valueOf(UserCache.userId), UserCache.imToken, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                setUnreadMessage();
                // The account is cached only after a successful login, so IMCache reflects the
                // account that is actually logged in.
                IMCache.setAccount(IMPreferences.getUserAccount());
            }

            @Override
            public void onFailed(int code) {
                clearPreference();
                ToastUtil.show(IMErrorCode.getErrorInfo(code));
                if (!isRetry) {
                    doIMLogin();
                    isRetry = true;
                }
            }

            @Override
            public void onException(Throwable exception) {
                clearPreference();
            }
        });
    }

    /**
     * Held in a field so that onDestroy can pass the same observer instance with false to
     * unregister it.
     */
    private Observer<StatusCode> onlineStatusObserver;

    /**
     * Being kicked, replaced by another client or forbidden shows a toast and broadcasts
     * LoginInvalidEvent. A broken network triggers doIMLogin again. Other status codes are
     * ignored.
     */
    private void addIMLoginListener() {
        onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                if (status == StatusCode.KICKOUT || status == StatusCode.KICK_BY_OTHER_CLIENT || status == StatusCode.FORBIDDEN) {
                    ToastUtil.show("登录失效,重新登录");
                    EventBus.getDefault().post(new LoginInvalidEvent());
                } else if (status == StatusCode.NET_BROKEN) {
                    doIMLogin();
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    @Subscribe
    public void onCheckPermissionEvent(PermissionEvent permissionEvent) {
        if (!NewRoomManager.getInstance().isLive() || NewRoomManager.getInstance().isInRoom()) {
            hideFloatView();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("检测到应用没有悬浮窗权限,是否去开启悬浮窗权限")
                        .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1002);
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                showFloatView();
            }
        } else {
            showFloatView();
        }
    }

    @Subscribe
    public void followDeal(FollowEvent event) {
        if (event == null) return;
        if (showHovering) {
            showFloatView();
        }
    }

    @Subscribe
    public void loginIM(IMLoginEvent event) {
        if (event != null) {
            doIMLogin();
        }
    }

    /**
     * Nulls the stored IM account and token in IMPreferences. Both login failure paths use this.
     */
    public void clearPreference() {
        IMPreferences.saveUserAccount(null);
        IMPreferences.saveUserToken(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpRoom(JumpRoomEvent roomEvent) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomId", Integer.valueOf(roomEvent.roomId));
                    HttpUtil.doPost("https://api.voiceroom.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // RoomActivity opens only when NoFastClickUtils.isFastClick()
                                    // returns true at the moment the response arrives.
                                    if (NoFastClickUtils.isFastClick()) {
                                        HttpResponseArgoToken httpResponseArgoToken = JsonUtil.getBean(result, HttpResponseArgoToken.class);
                                        if (null == httpResponseArgoToken || null == httpResponseArgoToken.data || httpResponseArgoToken.data.size() == 0) {
                                            return;
                                        }
                                        Intent intent = new Intent(MainActivity.this, RoomActivity.class);
                                        intent.putExtra("roomId", Integer.valueOf(roomEvent.roomId));
                                        intent.putExtra("back", false);
                                        intent.putExtra("argoToken", httpResponseArgoToken.data.get(0));
                                        startActivity(intent);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
                            getActivity_().runOnUiThread(new Runnable() {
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
        }, 500);
    }

    @Subscribe
    public void kickOut(KickOutEvent event) {
        if (UserCache.curRoomInfo != null) {
            NewRoomManager.getInstance().quitRoom();
            hideFloatView();
        }
    }

    private Timer timer;

    /**
     * Reuses a single Timer. The first tick comes after 1 s and then one every 5 s, for example at
     * 1 s, 6 s and 11 s. TimerTask runs on the timer's own thread, so the post hops to the UI
     * thread first, and subscribers using the default thread mode run on main.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TimeEvent());
                    }
                });
            }
        }, 1000, 5000);
    }

    @Subscribe
    public void jumpFollowRoom(FollowJumpEvent event) {
        if (event != null) {
            if (UserCache.myRoomInfo != null && String.valueOf(UserCache.myRoomInfo.id).equals(event.roomId)) {
                jumpRoom(event.roomId, null);
            } else {
                checkRoomHasPass(event.roomId);
            }

        }
    }

    /**
     * If NewRoomManager is already in this room, RoomActivity reopens straight away with
     * back=true. Otherwise any live room is quit, and the launch with back=false is posted 500 ms
     * later. getRoomId() is dereferenced here, so it must not return null. id must parse as an
     * integer.
     */
    private void jumpRoom(final String id, String argoToken) {
        boolean back = NewRoomManager.getInstance().getRoomId().equals(id);
        if (back) {
            Intent intent = new Intent(this, RoomActivity.class);
            intent.putExtra("roomId", Integer.valueOf(id));
            intent.putExtra("back", true);
            intent.putExtra("argoToken", argoToken);
            startActivityForResult(intent, 1001);
        } else {
            if (NewRoomManager.getInstance().isLive()) {
                NewRoomManager.getInstance().quitRoom();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, RoomActivity.class);
                    intent.putExtra("roomId", Integer.valueOf(id));
                    intent.putExtra("back", false);
                    intent.putExtra("argoToken", argoToken);
                    startActivityForResult(intent, 1001);
                }
            }, 500);
        }
    }

    /**
     * Fetches the room's details and hands the first entry to setRoomInfoPreCheckResult, which
     * decides between a direct entry and the password dialog. The JSON is parsed on the callback
     * thread, and only the UI work is posted to the main thread. An empty result shows a
     * jump-failed toast.
     */
    public void checkRoomHasPass(String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", id);
            HttpUtil.doPost("https://api.voiceroom.example/room/findRoomInfo", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    HttpResponseRoomInfo response = JsonUtil.getBean(result, HttpResponseRoomInfo.class);
                    runOnUiThread(new Runnable() {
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
                public void onFailure(String message) {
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

    /**
     * Validates the typed password against the server. A non-empty data list counts as accepted
     * and leads to jumpRoom. An empty or unparsable reply shows the wrong-password toast, and a
     * network failure shows the server's message.
     */
    public void checkPassword(final int id, String input) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", String.valueOf(id));
            jsonObject.put("password", input);
            HttpUtil.doPost("https://api.voiceroom.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseArgoToken response = JsonUtil.getBean(result, HttpResponseArgoToken.class);
                            if (response != null && response.data != null && !response.data.isEmpty()) {
                                jumpRoom(String.valueOf(id), null);
                            } else {
                                ToastUtil.show("房间密码错误，无法进入房间！");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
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

    /**
     * A password that is empty or equal to "0" counts as no password. For example, password "0"
     * sends a validation request without a password and passes the first returned token to
     * jumpRoom. Any other value opens the password dialog. A null roomInfo does nothing.
     */
    public void setRoomInfoPreCheckResult(final RoomInfo roomInfo) {
        if (roomInfo != null) {
            if (TextUtils.isEmpty(roomInfo.password) || "0".equals(roomInfo.password)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomId", String.valueOf(roomInfo.id));
                    HttpUtil.doPost("https://api.voiceroom.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpResponseArgoToken response = JsonUtil.getBean(result, HttpResponseArgoToken.class);
                                    if (response != null && response.data != null && !response.data.isEmpty()) {
                                        jumpRoom(String.valueOf(roomInfo.id), response.data.get(0));
                                    } else {
                                        ToastUtil.show("跳转失败");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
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
            } else {
                // The dialog and its callback are built only once. The room travels as the
                // dialog's data object, so reusing the dialog for a different room still checks
                // the right id.
                if (passwordDialog == null) {
                    passwordDialog = new InputDialog(this);
                    passwordDialog.setCallback(new InputDialog.InputDialogCallback() {
                        @Override
                        public void cancel(int id, Object data, String input) {

                        }

                        @Override
                        public void ok(int id, Object data, String input) {
                            // The data cast back here is the roomInfo passed to show below, so it
                            // is always a RoomInfo.
                            if (data != null) {
                                RoomInfo info = (RoomInfo) data;
                                checkPassword(info.id, input);
                            }
                        }
                    });
                }
                passwordDialog.show(R.id.password, "房间已上锁", "请输入房间密码", null, null, roomInfo);
            }
        }
    }

    /**
     * Timer for the global notice poll. It is separate from timer so each can be cancelled on its
     * own in onDestroy.
     */
    private Timer globalPresentTimer;

    /**
     * Polls for global notices every 5 s, starting 5 s after init. The task hops to the UI thread
     * only to start the POST. The response arrives on whatever thread HttpUtil uses for callbacks.
     */
    private void observerGlobalPresent() {
        if (globalPresentTimer == null) {
            globalPresentTimer = new Timer();
        }
        globalPresentTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getGlobalAnimation();
                    }
                });
            }
        }, 5000, 5000);
    }

    /**
     * Only a reply with success true and non-null data reaches setGlobalMessage. Other replies and
     * network failures are just logged, and the next tick tries again.
     */
    private void getGlobalAnimation() {
        try {
            HttpUtil.doPost("https://api.voiceroom.example/ad/msg/get", new BaseCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.e("=====>" + result);
                    HttpResponseGlobalMessage response = JsonUtil.getBean(result, HttpResponseGlobalMessage.class);
                    if (response != null && response.success && response.data != null) {
                        setGlobalMessage(response.data);
                    } else {
                        Logger.d("获取全局通知失败");
                    }
                }

                @Override
                public void onFailure(String message) {
                    Logger.e("111=====>" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setGlobalMessage(List<GlobalMessage> data) {
        Logger.d("获取全局通知成功");
        if (data.size() > 0 && SharedPreferenceUtil.getBoolean("global", true)) {
            for (final GlobalMessage message : data) {
                if (message.msg != null) {
                    if (1 == message.type) {
                        if (!UserCache.hasGlobalMessageShowed(message.id)) {
                            final PresentAnimationInfo info = JsonUtil.getBean(message.msg, PresentAnimationInfo.class);
                            if (info != null && !TextUtils.isEmpty(info.getRoomId())) {
                                // When there is no current room id, the method returns. The rest
                                // of this batch is then skipped entirely and nothing is marked as
                                // shown.
                                if (!TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
                                    if (!info.getRoomId().equals(String.valueOf(NewRoomManager.getInstance().getRoomId()))) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Inside a live room screen the notice is broadcast
                                                // as a GlobalEvent. Otherwise it is stored in the
                                                // room's chat history as a custom present-animation
                                                // message, so it is still there when the room is
                                                // shown.
                                                if (NewRoomManager.getInstance().isLive() && NewRoomManager.getInstance().isInRoom()) {
                                                    EventBus.getDefault().post(new GlobalEvent(info));
                                                } else {
                                                    PresentAnimationAttachment attachment = new PresentAnimationAttachment(7, JsonUtil.getJson(info));
                                                    ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(NewRoomManager.getInstance().getRoomId(), attachment);
                                                    NewRoomManager.getInstance().addChatHistory(chatRoomMessage);
                                                }
                                            }
                                        });
                                        // The id is marked as shown as soon as the UI work is
                                        // queued, so later polls skip it. A notice for the current
                                        // room is not marked, so it is looked at again on each
                                        // poll.
                                        UserCache.globalMessageHistory.put(message.id, true);
                                    } else {
                                        Logger.d("全服通知在当前房间");
                                    }
                                } else {
                                    return;
                                }
                                Logger.e("----->" + info.toString());
                            }
                        }
                    }
                }
            }
        }
    }

    private ConfirmDialog confirmDialog;
    private InputDialog passwordDialog;
    /**
     * Set once a forced-upgrade download starts. After that, the next OK press on the forced
     * dialog finishes the activity instead of starting another download.
     */
    private boolean isDownload = false;

    @Override
    public void showForceUpgradeDialog(final Version version) {
        if (dialog == null) {
            dialog = new VersionDialog(this);
            dialog.setCancelable(false);
            dialog.setCallback(new VersionDialog.ConfirmDialogCallback() {
                @Override
                public void ok(int id, Object data) {
                    if (isDownload) {
                        finish();
                        return;
                    }
                    Version version = (Version) data;
                    String packageName = getPackageName();
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
                    if (file.exists() && DownloadUtils.compare(DownloadUtils.getApkInfo(MainActivity.this, file.getPath()), MainActivity.this)) {
                        DownloadUtils.installFile(MainActivity.this, file);
                    } else {
                        SystemDownloadManager.getInstance(MainActivity.this).startDownload(version.downloadUrl, "嘀嘀语音", "", packageName);
                        isDownload = true;
                    }
                }
            });
        }
        dialog.show(R.id.dialog_upgrade, "版本升级", "当前服务器版本为v" + version.versionName + ",请问立即升级吗", null, "立即升级", version);
    }

    @Override
    public void showUpgradeDialog(final Version version) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCancelable(false);
            confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                @Override
                public void cancel(int id, Object data) {

                }

                @Override
                public void ok(int id, Object data) {
                    Version version = (Version) data;
                    String packageName = getPackageName();
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
                    if (file.exists() && DownloadUtils.compare(DownloadUtils.getApkInfo(MainActivity.this, file.getPath()), MainActivity.this)) {
                        DownloadUtils.installFile(MainActivity.this, file);
                    } else {
                        SystemDownloadManager.getInstance(MainActivity.this).startDownload(version.downloadUrl, "嘀嘀语音", "", packageName);
                    }
                }
            });
        }
        confirmDialog.show(R.id.dialog_upgrade, "版本升级", "当前服务器版本为v" + version.versionName + ",请问立即升级吗", null, "立即升级", version);
    }

    //安卓8.0的更新安装需要会掉，因此要记住当前的对象
    private Uri installUri;

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void versionUpdate(VersionEvent event) {
        if (event != null && !event.update) {
            installUri = event.uri;
            toInstallPermissionSettingIntent();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.toggleNotification(false);
        checkExistPush();
        if (UserCache.userInfo != null) {
            setUserInfo(UserCache.userInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores IM notifications according to the "nitify" preference, which defaults to true.
        NIMClient.toggleNotification(SharedPreferenceUtil.getBoolean("nitify", true));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        if (TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
            NewRoomManager.getInstance().onDestroy();
        } else {
            NewRoomManager.getInstance().quitRoom();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (globalPresentTimer != null) {
            globalPresentTimer.cancel();
            globalPresentTimer = null;
        }
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10011);
    }
}
