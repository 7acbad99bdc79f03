/*
 * Shows a chat room's member list, with an online tab and a manager tab, and lets the user kick
 * members or grant and revoke manager rights. OnlineManagerPresenter loads a list and returns it
 * through setChatRoomMemberList, which keeps the raw list in mDatas and shows either a sorted copy
 * or the raw list in the adapter. Row buttons go to onItemChildClick. A kick is confirmed in a
 * dialog, then sent to both the chat-room SDK and the HTTP API. Manager changes come back to this
 * activity's RequestCallback methods, which patch the rows in place. EventBus is registered in
 * onCreate and unregistered in onDestroy, so the subscribers below only get events in between.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.OnlineManagerAdapter;
import cn.com.zalvavia.dialog.ConfirmDialog;
import cn.com.zalvavia.fragment.presenter.IPresenterOnlineManager;
import cn.com.zalvavia.fragment.presenter.impl.OnlineManagerPresenter;
import cn.com.zalvavia.fragment.view.IViewOnlineManager;
import cn.com.zalvavia.model.bean.event.ExitRoomEvent;
import cn.com.zalvavia.model.bean.event.UpdateUserInfoEvent;
import cn.com.zalvavia.model.bean.room.request.KickUserRequest;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.api.RoomKickOutListener;
import cn.com.zalvavia.tools.room.NewRoomManager;
import cn.com.zalvavia.tools.room.UserRoleUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineManagerActivity extends ProgressActivity<IPresenterOnlineManager> implements IViewOnlineManager, RadioGroup.OnCheckedChangeListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RoomKickOutListener, RequestCallback<ChatRoomMember> {
    public RecyclerView recyclerView;
    public RadioGroup radioGroup;
    public ConfirmDialog confirmDialog;
    public OnlineManagerAdapter adapter;
    private View state;
    private TextView tvOnline;

    /**
     * 0 for the online tab and 1 for the manager tab; setChatRoomMemberList uses it to choose
     * between the sorted list and the raw list.
     */
    private int adapterType;
    /**
     * Last list the presenter delivered, unsorted and including offline members; the manager limit
     * check counts admins here rather than in the adapter rows.
     */
    private List<ChatRoomMember> mDatas;

    /**
     * Puts the room id under the "roomId" extra.
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, OnlineManagerActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }


    @Override
    public void doSetContentView() {
        setContentView(R.layout.online_manager_fragment);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void doInitViews() {
        state = (View) find_view(R.id.view_statue);
        // From KitKat on, the spacer view takes the status bar's height so content starts below
        // the translucent bar that setStatusBar sets; on older versions the spacer gets zero
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            state.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getStatusHeight(this)));
        } else {
            state.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0));
        }
        tvOnline = (TextView) find_view(R.id.tv_online);
        radioGroup = (RadioGroup) find_view(R.id.type);
        recyclerView = (RecyclerView) find_view(R.id.list);

        // Only the host sees the tab switcher and starts on the online tab; everyone else sees the
        // plain online label and no manager tab.
        if (UserRoleUtil.isHost()) {
            radioGroup.setVisibility(View.VISIBLE);
            tvOnline.setVisibility(View.GONE);
            findViewById(R.id.online).performClick();
        } else {
            radioGroup.setVisibility(View.GONE);
            tvOnline.setVisibility(View.VISIBLE);
        }
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new OnlineManagerPresenter(this, this));
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.online:
                adapterType = 0;
                getPresenter().getOnLineList();
                break;
            case R.id.manager:
                adapterType = 1;
                getPresenter().getManageList();
                break;
        }
    }


    @Override
    public void setChatRoomMemberList(List<ChatRoomMember> list) {
        mDatas = list;
        // The first call builds the adapter with the sorted list and wires the RecyclerView and
        // the row-button listener. Later calls reuse the adapter and only swap its type and data.
        if (adapter == null) {
            adapter = new OnlineManagerAdapter(R.layout.room_online_manager_item, sort(list));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity_()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemChildClickListener(this);
        } else {
            adapter.setType(adapterType);
            // The online tab shows the sorted, online-only list; the manager tab shows the list in
            // the order the presenter gave.
            if (adapterType == 0) {
                adapter.setNewData(sort(list));
            } else {
                adapter.setNewData(mDatas);
            }
        }
    }

    @Override
    public void onMemberKickOut(Bundle args) {
        showKickOutConfirmDialog(args);
    }

    /**
     * Linear search of the rows currently shown, returning the first index whose account matches.
     * Returns -1 when there are no rows, when the account is null or empty, or when nothing
     * matches.
     */
    public int getMemberPosition(String account) {
        List<ChatRoomMember> data = adapter.getData();
        if (data.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(account))
            return -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getAccount().equals(account)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 踢出房间确认
     *
     * @param args 角色信息
     */
    private void showKickOutConfirmDialog(Bundle args) {
        String info = "是否将 " + args.getString("nickName") + " 踢出房间？";
        // The dialog and its callback are built once and reused, so ok() must read the member from
        // its data argument, which is the Bundle passed to show() each time, and not from the
        // first captured args.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                @Override
                public void cancel(int id, Object data) {
                }

                @Override
                public void ok(int id, Object data) {
                    final Bundle args = (Bundle) data;
                    final String account = args.getString("account");
                    // A negative index means the member holds no mic seat, so the mic kick is
                    // skipped.
                    if (args.getInt("index") >= 0) {
                        NewRoomManager.getInstance().kickOutMic(args.getInt("index"));
                    }

                    ChatRoomManager.kickOutUser(NewRoomManager.getInstance().getRoomId(), account, new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            String account = args.getString("account");
                            // The row is looked up again by account when the SDK call succeeds,
                            // because the list may have changed since the dialog opened; a member
                            // already gone is ignored.
                            int position = getMemberPosition(account);
                            if (position != -1) {
                                adapter.remove(position);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtil.show("操作失败");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            if (exception != null) {
                                ToastUtil.show(exception.getMessage());
                            }
                        }
                    });

                    // Integer.parseInt throws NumberFormatException if the room id or account is
                    // not a decimal integer.
                    KickUserRequest kickUserRequest = new KickUserRequest();
                    kickUserRequest.setRoomId(Integer.parseInt(NewRoomManager.getInstance().getRoomId()));
                    kickUserRequest.setUserId(Integer.parseInt(account));
                    HttpUtil.doPost("https://api.example/room/kick", JsonUtil.getJson(kickUserRequest), new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtil.show("操作失败");
                        }
                    });


                }
            });
        }
        confirmDialog.show(R.id.kick_out, null, info, null, null, args);
    }

    /**
     * Keeps only online members and orders them creator(s) first, then admins, then everyone else.
     * Within the admin and common groups, each member on a mic is inserted at the front, so on-mic
     * members come first in reverse input order. For example, common members A (off mic), B (on),
     * C (on) become [B, A] and then [C, B, A].
     */
    public List<ChatRoomMember> sort(List<ChatRoomMember> datas) {
        List<ChatRoomMember> list = new ArrayList<ChatRoomMember>();
        List<ChatRoomMember> crater = new ArrayList<ChatRoomMember>();
        List<ChatRoomMember> admin = new ArrayList<ChatRoomMember>();
        List<ChatRoomMember> common = new ArrayList<ChatRoomMember>();

        for (ChatRoomMember data : datas) {
            if (data.isOnline()) {
                if (data.getMemberType() == MemberType.CREATOR) {
                    crater.add(data);
                } else if (data.getMemberType() == MemberType.ADMIN) {
                    if (NewRoomManager.getInstance().isOnMic(data.getAccount())) {
                        admin.add(0, data);
                    } else {
                        admin.add(data);
                    }
                } else {
                    if (NewRoomManager.getInstance().isOnMic(data.getAccount())) {
                        common.add(0, data);
                    } else {
                        common.add(data);
                    }
                }
            }
        }
        list.addAll(crater);
        list.addAll(admin);
        list.addAll(common);
        return list;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item means the position no longer maps to a member, so the click is ignored.
        ChatRoomMember chatRoomMember = (ChatRoomMember) adapter.getItem(position);
        if (chatRoomMember == null)
            return;
        switch (view.getId()) {
            case R.id.kick_out:
                Bundle bundle = new Bundle();
                // ok() reads "account" and "index", and "nickName" is used for the prompt text.
                bundle.putInt("index", NewRoomManager.getInstance().getIndexByAccount(chatRoomMember.getAccount()));
                bundle.putString("account", chatRoomMember.getAccount());
                bundle.putString("nickName", chatRoomMember.getNick());
                onMemberKickOut(bundle);
                break;
            case R.id.item:
                UserHomePageActivity.start(this, chatRoomMember.getAccount(), UserHomePageActivity.FROM_ROOM);
                break;
            case R.id.set_manager:
                // The button toggles: a non-admin is promoted and an admin is demoted. The result
                // arrives in this activity's onSuccess, onFailed or onException.
                boolean isAdd = MemberType.ADMIN != chatRoomMember.getMemberType();
                if (isAdd) {
                    int count = 0;
                    // Only promotion is blocked by a null or empty mDatas; demotion goes straight
                    // to the SDK.
                    if (mDatas == null)
                        return;
                    if (mDatas.isEmpty())
                        return;
                    for (ChatRoomMember chatRoomMember1 : mDatas) {
                        if (chatRoomMember1.getMemberType() == MemberType.ADMIN)
                            count++;
                    }
                    // Promotion is refused once mDatas already holds 4 admins, so with 3 admins
                    // one more can still be added.
                    if (count >= 4) {
                        ToastUtil.show("最多只能设置4个管理员");
                        return;
                    }
                    ChatRoomManager.markChatRoomManager(String.valueOf(UserCache.curRoomInfo.id), chatRoomMember.getAccount(), isAdd, this);
                } else
                    ChatRoomManager.markChatRoomManager(String.valueOf(UserCache.curRoomInfo.id), chatRoomMember.getAccount(), isAdd, this);
                break;
        }
    }

    /**
     * Result of markChatRoomManager. Every shown row whose account matches gets the returned
     * member type, then the whole list is redrawn.
     */
    @Override
    public void onSuccess(ChatRoomMember param) {
        List<ChatRoomMember> data = adapter.getData();
        if (data.isEmpty()) {
            return;
        }
        if (param == null)
            return;
        for (ChatRoomMember chatRoomMember : data) {
            if (chatRoomMember.getAccount().equals(param.getAccount())) {
                chatRoomMember.setMemberType(param.getMemberType());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int code) {
        Logger.d("设置管理员失败" + code);
    }

    @Override
    public void onException(Throwable exception) {

    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posts the event. It
     * finds the row for the current user's account, copies the nickname and avatar from UserCache,
     * and stops at the first match.
     */
    @Subscribe
    public void UpdateUserInfoEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        if (adapter == null)
            return;
        List<ChatRoomMember> data = adapter.getData();
        if (data.isEmpty())
            return;
        if (UserCache.userInfo == null)
            return;
        for (ChatRoomMember datum : data) {
            if (datum == null)
                continue;
            if (String.valueOf(UserCache.userId).equals(datum.getAccount())) {
                datum.setNick(UserCache.userInfo.nickName);
                datum.setAvatar(UserCache.userInfo.ico);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() is called there whenever the room is exited
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitRoomEvent(ExitRoomEvent exitRoomEvent) {
        finish();
    }
}
