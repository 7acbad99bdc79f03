/*
 * Runs a user's home page: it reads the target user id from the launching Intent, and on start it
 * loads that profile, the current user's focus status toward it, a locally stored follow flag and,
 * when the viewer is inside their own room, the target's chat-room role and blacklist state.
 * Loader callbacks such as setUserHomePageData, setFocusList and focusSuccess store their results
 * in fields and push them to the view. Entering a room is a chain: checkRoomHasPass loads the
 * room, then either the password dialog leads to checkPassword or a server validation call runs,
 * and both paths end in jumpToRoom. An empty id means the page shows the current user's own
 * profile.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterUserHomePage;
import cn.com.zalvavia.activity.view.IViewUserHomePage;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.RoomSendPresentActivity;
import cn.com.zalvavia.activity.view.impl.ShopActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.dialog.BaseDialogFragment;
import cn.com.zalvavia.dialog.DialogCallBack;
import cn.com.zalvavia.dialog.UserMoreDialog;
import cn.com.zalvavia.model.bean.event.ExitRoomEvent;
import cn.com.zalvavia.model.bean.event.FollowEvent;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.message.MessageFocus;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.model.loader.MessageFocusLoader;
import cn.com.zalvavia.model.loader.RoomInfoPreCheckLoader;
import cn.com.zalvavia.model.loader.RoomPasswordCheckLoader;
import cn.com.zalvavia.model.loader.UserFocusLoader;
import cn.com.zalvavia.model.loader.UserHomePageDataLoader;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.CustomNotificationManager;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户主页-业务层
 */

public class UserHomePagePresenter extends ProgressPresenter<IViewUserHomePage> implements IPresenterUserHomePage {

    public String id;
    private UserInfo userInfo;
    /**
     * Room id saved by checkPassword, so that setCheckPasswordResult knows which room to enter
     * once the password is accepted.
     */
    private int keyRoomId;
    /**
     * True when the current user appears in the target's focus list; it decides whether focusUser
     * opens gift sending or sends a focus request.
     */
    private boolean focus;
    /**
     * True when the stored master_account equals id; the more-actions dialog reads it and toggles
     * it.
     */
    private boolean follow;
    private String ico;
    /**
     * The target's current room id, taken from the loaded profile and passed on to the gift
     * screen.
     */
    private String sendRoomId;
    private int from;
    /**
     * Stays UNKNOWN, with isBlackList false, unless getUserRole gets a member back.
     */
    private MemberType role = MemberType.UNKNOWN;
    private boolean isBlackList = false;
    private UserMoreDialog dialog;
    private String avatar;
    public UserHomePagePresenter(AppCompatActivity context, IViewUserHomePage view, int from) {
        super(context, view);
        this.from = from;
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // The extra may be absent; later checks use TextUtils.isEmpty, so both null and "" are
        // treated as the user's own page.
        this.id = intent.getStringExtra("id");
    }

    @Override
    public void onStart() {
        // The four requests don't depend on each other; getFollowStatue reads preferences at once,
        // while the others complete later through callbacks.
        this.getUserHome();
        this.getFocusStatue();
        this.getFollowStatue();
        this.getUserRole();
    }

    private void getUserRole() {
        // The role is queried only when the current room is the viewer's own room (myRoomInfo.id
        // equals curRoomInfo.id) and a target id is given.
        if (UserCache.myRoomInfo != null && UserCache.curRoomInfo != null && UserCache.myRoomInfo.id == UserCache.curRoomInfo.id && !TextUtils.isEmpty(id))
            ChatRoomManager.getChatRoomMemberById(String.valueOf(UserCache.curRoomInfo.id), id, new RequestCallback<List<ChatRoomMember>>() {
                @Override
                public void onSuccess(List<ChatRoomMember> param) {
                    // Only the first returned member is used; an empty list, a failure or an
                    // exception leaves role and isBlackList unchanged.
                    if (param != null && param.size() > 0) {
                        ChatRoomMember member = param.get(0);
                        UserHomePagePresenter.this.role = member.getMemberType();
                        UserHomePagePresenter.this.isBlackList = member.isInBlackList();
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
    }

    /**
     * 获取用户主页数据
     */
    private void getUserHome() {
        Bundle args = new Bundle();
        // Falls back to the current user's id, so an empty id still loads the user's own profile.
        args.putString("id", TextUtils.isEmpty(id) ? String.valueOf(UserCache.userId) : id);
        this.initLoader(R.id.user_home_page, args, new UserHomePageDataLoader(this.getContext(), this));
    }

    /**
     * 获取关注状态
     */
    private void getFocusStatue() {
        if (TextUtils.isEmpty(this.id)) return;      //如果id为空则不请求
        Bundle args = new Bundle();
        args.putString("id", this.id);
        this.initLoader(R.id.message_focus, args, new MessageFocusLoader(this.getContext(), this));
    }

    private void getFollowStatue() {
        String account= SharedPreferenceUtil.getString("master_account");
        // A stored master_account counts as followed only when it equals this page's id.
        this.follow =!TextUtils.isEmpty(account) && account.equals(this.id);
    }


    @Override
    public void setUserHomePageData(UserHomePageData data) {
        this.userInfo = data.userInfo;

        // The boolean is true for the user's own page; the same test decides the flag passed to
        // showUserHomePage below.
        if (TextUtils.isEmpty(id) || id.equals(String.valueOf(UserCache.userId)))
            UserManage.getInstance().setDriverAndHeadwear(data, true);
        else
            UserManage.getInstance().setDriverAndHeadwear(data, false);

        // With a null userInfo, the view is not updated and ico, avatar and sendRoomId keep their
        // old values, though driver and headwear are still set above.
        if (this.userInfo != null) {
            // When the loaded profile is the current user's, the global UserCache copies are
            // overwritten with this data.
            if (this.userInfo.id == UserCache.userId) {
                UserCache.userHomePageData = data;
                UserCache.userInfo = data.userInfo;
            }
            this.ico = userInfo.ico;
            this.avatar = userInfo.ico;
            this.sendRoomId = userInfo.curRoomId;
            getView().showUserHomePage(data, TextUtils.isEmpty(id) || id.equals(String.valueOf(UserCache.userId)));
        }
    }

    @Override
    public void setFocusList(List<MessageFocus> data) {
        // The flag is cleared first. A later entry whose userId matches the current
        // user sets it.
        this.focus=false;
        if (data != null) {
            for (MessageFocus item : data) {
                // The entry's userId is compared as a string, so a current user id of 42 matches
                // an entry whose userId is "42".
                if (item.userId.equals(String.valueOf(UserCache.userId))) {
                    this.focus = true;
                }
            }
        }
        // The view is updated even for a null list, which then shows the not-focused state.
        getView().setFocusStatue(this.focus);
    }

    @Override
    public void checkRoomHasPass(final int roomId) {
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        // Whether a password is needed is decided when the loader answers, in
        // setRoomInfoPreCheckResult.
        this.restartLoader(R.id.room_info_pre_check, args, new RoomInfoPreCheckLoader(this.getContext(), this));
    }

    @Override
    public void jumpToRoom(final int roomId) {
        // When from is FROM_ROOM, the room switch is handed off by posting an ExitRoomEvent with
        // changeRoom set, and this screen closes instead of opening RoomActivity itself.
        if (from == UserHomePageActivity.FROM_ROOM) {
            ExitRoomEvent roomEvent = new ExitRoomEvent();
            roomEvent.changeRoom = true;
            roomEvent.roomId = String.valueOf(roomId);
            EventBus.getDefault().post(roomEvent);
            this.getContext().finish();
        } else
            this.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // True when the user is already in the target room: RoomActivity is reopened
                    // with back=true and the room is not quit.
                    boolean back = NewRoomManager.getInstance().getRoomId().equals(String.valueOf(roomId));
                    if (back) {
                        Intent intent = new Intent(UserHomePagePresenter.this.getContext(), RoomActivity.class);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("back", true);
                        // Request code 1001; onActivityResult only passes results on to the
                        // superclass.
                        UserHomePagePresenter.this.jump_to_for_result(1001, intent);
                    } else {
                        // For a different room, the live room is quit first and the new room is
                        // opened 500 ms after that call.
                        if (NewRoomManager.getInstance().isLive()) {
                            NewRoomManager.getInstance().quitRoom();
                        }

                        // This Handler is created inside runOnUiThread, so the delayed launch also
                        // runs on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(UserHomePagePresenter.this.getContext(), RoomActivity.class);
                                intent.putExtra("roomId", roomId);
                                intent.putExtra("back", false);
                                UserHomePagePresenter.this.jump_to_for_result(1001, intent);
                            }
                        }, 500);


                    }
                }
            });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setRoomInfoPreCheckResult(final RoomInfo roomInfo) {
        if (roomInfo != null) {
            // An empty password or "0" means no password: "0" goes to server validation, while
            // "abc" opens the password dialog.
            if (!TextUtils.isEmpty(roomInfo.password) && !"0".equals(roomInfo.password)) {
                getView().showPasswordDialog(roomInfo);
            } else {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("roomId", String.valueOf(roomInfo.id));
                    // The body is a JSON object holding roomId as a string; any success result
                    // leads to jumpToRoom, and the response body is not read.
                    HttpUtil.doPost("https://api.example/room/validRoom", jsonObject.toString(), new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            jumpToRoom(roomInfo.id);
                        }

                        @Override
                        public void onFailure(final String message) {
                            // The failure message is shown as a toast on the UI thread, and no
                            // room is entered.
                            UserHomePagePresenter.this.getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(message);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    // If building the JSON fails, the stack trace is printed and no request is
                    // sent.
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void focusUser() {
        // Once the target is focused, this action opens the gift-sending screen for them, with
        // home=true and cancel=false; otherwise it sends a focus request.
        if(focus){
            Intent intent=new Intent(getContext(),RoomSendPresentActivity.class);
            intent.putExtra("home",true);
            intent.putExtra("cancel",false);
            intent.putExtra("uid",id);
            intent.putExtra("ico",ico);
            intent.putExtra("sendRoomId",sendRoomId);
            jump_to(intent);
        }else{
            dealFocus();
        }
    }

    public void dealFocus() {
        // An empty id (the user's own page) sends nothing.
        if (!TextUtils.isEmpty(this.id)) {
            Bundle args = new Bundle();
            args.putString("id", this.id);
            // add is true when not yet focused, so the same loader either adds or removes the
            // focus relation.
            args.putBoolean("add", !this.focus);
            this.initLoader(R.id.message_focus_add, args, new UserFocusLoader(this.getContext(), this));
        }
    }

    @Override
    public void focusSuccess() {
        // The local flag is flipped after a successful request instead of reloading the focus
        // list.
        this.focus = !this.focus;
        getView().setFocusStatue(this.focus);
    }

    @Override
    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public void showMoreDialog() {
        // The dialog is created once and reused; setParam gives it the current focus, follow, role
        // and blacklist state before each show, and needs userInfo to have been set by
        // setUserHomePageData.
        if(dialog==null){
            dialog=UserMoreDialog.newInstance();
        }
        dialog.setParam(focus, follow,role, isBlackList, userInfo.curRoomId);
            dialog.show(getView().getActivity_().getSupportFragmentManager(),null);
        // Every dialog action below works on this page's id.
        dialog.setDialogCallBack(new DialogCallBack() {
            @Override
            public void onDialogViewClick(int viewId, Object value) {
                if(viewId== BaseDialogFragment.DIALOG_FOCUS){
                    dealFocus();
                }else if(viewId== BaseDialogFragment.DIALOG_DRIVER){
                    ShopActivity.start(getView().getActivity_(), id);
                }else if(viewId==BaseDialogFragment.DIALOG_FOLLOW){
                    // Only one account is stored under master_account: following replaces any
                    // earlier one, and unfollowing clears both keys. The flag is then flipped, a
                    // follow notification is sent and a FollowEvent is posted.
                    if (follow) {
                        SharedPreferenceUtil.saveString("master_account","");
                        SharedPreferenceUtil.saveString("master_avatar","");
                    } else {
                        SharedPreferenceUtil.saveString("master_account",id);
                        SharedPreferenceUtil.saveString("master_avatar",avatar);
                    }
                    follow = !follow;
                    CustomNotificationManager.follow(0, id, follow);
                    EventBus.getDefault().post(new FollowEvent());
                }else if(viewId==BaseDialogFragment.DIALOG_BLACK_LIST){
                    // Takes effect only while in a room: the target is removed from their mic
                    // seat, the blacklist state sent back by the dialog in value is inverted and
                    // applied, and the target is kicked from the chat room.
                    if (UserCache.curRoomInfo != null) {
                        NewRoomManager.getInstance().kickOutMic(NewRoomManager.getInstance().getIndexByAccount(id));
                        ChatRoomManager.addIntoBlackList(String.valueOf(UserCache.curRoomInfo.id), id, !(Boolean)value, new RequestCallback<ChatRoomMember>() {
                            @Override
                            public void onSuccess(ChatRoomMember param) {
                                // The flag comes from the server's answer, so the next time the
                                // dialog opens it shows the real blacklist state.
                                isBlackList=param.isInBlackList();
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                        // The kick is issued right away, without waiting for the blacklist call to
                        // finish.
                        ChatRoomManager.kickOutUser(String.valueOf(UserCache.curRoomInfo.id), id,null);
                    }

                }

            }
        });
    }

    @Override
    public void checkPassword(int roomId, String input) {
        // Saved before the loader runs, because its result callback carries only the pass flag.
        this.keyRoomId = roomId;
        Bundle args = new Bundle();
        args.putInt("roomId", roomId);
        args.putString("input", input);
        this.restartLoader(R.id.check_room_password, args, new RoomPasswordCheckLoader(this.getContext(), this));
    }

    @Override
    public void setCheckPasswordResult(Boolean pass) {
        if (pass) {
            this.jumpToRoom(keyRoomId);
        } else {
            // On a wrong password, the user stays on this page and only sees a toast.
            ToastUtil.show("房间密码错误，无法进入房间！");
        }
    }
}
