/*
 * Lists either recent chats or a follow/fans contact list, chosen by the type and from values
 * stored in the fragment arguments, and routes taps to chats, profile pages, gifting, room entry
 * or result returns. A MessagePresenterList built in doSetPresenter gets this fragment as its
 * view, can read the arguments through the four getters, and pushes data back through
 * setRecentContacts or setContactList. Each setter creates its adapter on the first call and only
 * swaps data after that, so the RecyclerView gets its adapter and layout manager only once data
 * arrives. Swipe-to-refresh and updateRecentContacts both ask the presenter to reload. For a room,
 * the icon tap sends checkRoomHasPass; showPasswordDialog then collects a password, and ok passes
 * it to checkPassword with the room id.
 */
package cn.com.zalvavia.fragment.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.P2PChatActivity;
import cn.com.zalvavia.activity.view.impl.SelectGiveActivity;
import cn.com.zalvavia.activity.view.impl.UnKnowListActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.dialog.InputDialog;
import cn.com.zalvavia.fragment.adapter.MessageChatAdapter;
import cn.com.zalvavia.fragment.adapter.MessageContactAdapter;
import cn.com.zalvavia.fragment.presenter.IPresenterMessageList;
import cn.com.zalvavia.fragment.presenter.impl.MessagePresenterList;
import cn.com.zalvavia.fragment.view.IViewMessageList;
import cn.com.zalvavia.model.bean.message.MessageFocus;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.tools.im.chat.P2PChatManager;
import com.module.tools.util.NoFastClickUtils;
import com.module.uiframe.view.fragment.impl.ProgressFragment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * One object serves as list view, refresh listener, row-click listener for both adapters and
 * password dialog callback.
 */
public class MessageListFragment extends ProgressFragment<IPresenterMessageList> implements IViewMessageList,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, InputDialog.InputDialogCallback {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View empty;

    /**
     * Each adapter is created lazily by its own setter; whichever one is created last becomes the
     * RecyclerView's adapter.
     */
    private MessageChatAdapter chatAdapter;
    private MessageContactAdapter contactAdapter;

    private TextView unknowText;
    private TextView unknowUnReadText;

    /**
     * Values for the type argument, which decides which list is shown; CHAT shares the value 0
     * with TYPE_MESSAGE, and TYPE_MESSAGE is what getType is compared with for the chat list.
     */
    public static final int CHAT = 0;// 聊天
    public static final int FOCUS = 1;// 关注
    public static final int FANS = 2;// 粉丝

    /**
     * Values for the from argument, the purpose the list is opened for, which decides what a row
     * tap or the give button does.
     */
    public static final int TYPE_MESSAGE = 0;// 聊天
    public static final int TYPE_GIVE = 1;// 赠送
    public static final int TYPE_ROOM = 2;// 房间
    public static final int TYPE_HOME = 3;// 添加主页
    public static final int TYPE_PLAN = 4;// 赠送飞机票
    /**
     * goodId used when none is supplied; getGoodId also returns it when the arguments are missing.
     */
    public static final int DEFAULT_ID = -100;

    /**
     * The shorter overloads fill goodId with DEFAULT_ID and roomInfo with null, then reach the
     * four-argument factory.
     */
    public static MessageListFragment newInstance(int type, int from) {
        return newInstance(type, from, DEFAULT_ID);
    }

    public static MessageListFragment newInstance(int type, int from, int goodId) {
        return newInstance(type, from, goodId, null);
    }

    /**
     * The key strings type, from, goodId and room must match the ones read by getType, getFrom,
     * getGoodId and getRoomInfo; a null roomInfo is stored as null, so getRoomInfo then returns
     * null.
     */
    public static MessageListFragment newInstance(int type, int from, int goodId, RoomInfo roomInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("from", from);
        bundle.putInt("goodId", goodId);
        bundle.putSerializable("room", roomInfo);
        MessageListFragment chatFragment = new MessageListFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.message_focus_fragment, container, false);
    }

    @Override
    public void doInitViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) find_view(R.id.swipe_layout);
        recyclerView = (RecyclerView) find_view(R.id.recycler_view);
        unknowText = (TextView) find_view(R.id.tv_unknow);
        unknowUnReadText = (TextView) find_view(R.id.tv_unread);
        // Inflated once, with no parent, and reused as the empty view by whichever adapter is
        // created later.
        empty = LayoutInflater.from(getActivity_()).inflate(R.layout.view_empty_data, null);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The unknown-contacts entry appears only when type is 0 (the chat list).
        if (getType() == TYPE_MESSAGE) {
            unknowText.setVisibility(View.VISIBLE);
        } else {
            unknowText.setVisibility(View.GONE);
        }

        // A GONE view receives no clicks, so this listener only takes effect on the chat list.
        unknowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnKnowListActivity.startActivity(getActivity_());
            }
        });
    }

    /**
     * name and imgUrl may be null when no cached user info was found; the unread count for the
     * account is cleared after the chat is started.
     */
    private void jumpToP2PChat(String account, String name, String imgUrl) {
        P2PChatActivity.start(getActivity(), account, name, imgUrl);
        P2PChatManager.clearUnreadCount(account);

    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MessagePresenterList(getActivity_(), this));
    }

    /**
     * The spinner started by the swipe stops when the presenter answers through setRecentContacts
     * or setContactList.
     */
    @Override
    public void onRefresh() {
        getPresenter().refreshPage();
    }

    /**
     * One listener serves both adapters, so the row class is inferred from getType: rows are
     * RecentContact when type is 0 and MessageFocus otherwise. For contact lists opened from room,
     * give or home, a row tap does nothing and only the row's child views act.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String account = null;
        String name = null;
        String imgUrl = null;
        if (getType() == TYPE_MESSAGE) {
            RecentContact conversationInfo = (RecentContact) adapter.getData().get(position);
            account = conversationInfo.getContactId();
            // User info is looked up by contact id; when none is found the chat opens with a null
            // name and avatar.
            NimUserInfo userInfo = P2PChatManager.getUserInfo(conversationInfo.getContactId());
            if (userInfo != null) {
                name = userInfo.getName();
                imgUrl = userInfo.getAvatar();
            }

            jumpToP2PChat(account, name, imgUrl);
        } else {
            if (getFrom() != TYPE_ROOM && getFrom() != TYPE_GIVE && getFrom() != TYPE_HOME) {
                MessageFocus messageFocus = (MessageFocus) adapter.getData().get(position);
                String id;
                // The other user is focusUserId on the follow list and userId on the fans list;
                // for example, type FOCUS with focusUserId 42 gives id "42".
                if (getType() == FOCUS) {
                    id = String.valueOf(messageFocus.focusUserId);
                } else {
                    id = String.valueOf(messageFocus.userId);
                }
                // When opened from TYPE_PLAN a tap sends a ticket to that user instead of opening
                // a profile; the fans branch and the default branch both open the same profile
                // page.
                if (getFrom() == TYPE_PLAN) {
                    getPresenter().SendTickets(id);
                } else if (getType() == FANS) {
                    //获取对方userid
                    UserHomePageActivity.start(getActivity(), id);
                } else {
                    UserHomePageActivity.start(getActivity(), id);
                }
            }
        }
    }

    /**
     * Unread count of unknown contacts: a positive value is shown as a badge, for example 3 shows
     * "3", while 0 or less hides it.
     */
    @Override
    public void setRecentContacts(List<RecentContact> knowList, int unKnowUnRead) {
        if (unKnowUnRead > 0) {
            unknowUnReadText.setVisibility(View.VISIBLE);
            unknowUnReadText.setText(String.valueOf(unKnowUnRead));
        } else {
            unknowUnReadText.setVisibility(View.GONE);
        }
        // Stops the pull-to-refresh spinner on every delivery, whether or not a swipe started it.
        swipeRefreshLayout.setRefreshing(false);
        // The first call builds the adapter, sets the shared empty view and attaches it with a
        // vertical linear layout; later calls only replace the data.
        if (chatAdapter == null) {
            chatAdapter = new MessageChatAdapter(R.layout.message_chat_item, knowList);
            chatAdapter.setEmptyView(empty);
            recyclerView.setAdapter(chatAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            chatAdapter.setOnItemClickListener(this);
        } else {
            chatAdapter.setNewData(knowList);
        }
    }

    @Override
    public void updateRecentContacts(List<RecentContact> list) {
        // The list passed in is ignored; the presenter reloads this tab's full list instead.
        getPresenter().refreshPage();
    }

    @Override
    public void ticketBack() {
        // The Handler is created on the calling thread, and finish runs 1000 ms later;
        // getActivity_ is read when the runnable runs, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity_().finish();
            }
        }, 1000);
    }

    @Override
    public void showPasswordDialog(RoomInfo roomInfo) {
        // The dialog is built once and reused; ok casts the object it gets back to RoomInfo, which
        // relies on the dialog returning the roomInfo passed to show here.
        if (passwordDialog == null) {
            passwordDialog = new InputDialog(getActivity_());
            passwordDialog.setCallback(this);
        }
        passwordDialog.show(R.id.password, "房间已上锁", "请输入房间密码", null, null, roomInfo);
    }

    /**
     * Mirrors setRecentContacts for MessageFocus rows: on the first call it builds the contact
     * adapter, passing getFrom to it, and after that it only swaps data.
     */
    @Override
    public void setContactList(List<MessageFocus> data) {
        swipeRefreshLayout.setRefreshing(false);
        if (contactAdapter == null) {
            contactAdapter = new MessageContactAdapter(R.layout.message_contact_item, data, getFrom());
            contactAdapter.setEmptyView(empty);
            recyclerView.setAdapter(contactAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            contactAdapter.setOnItemClickListener(this);
            // Handles child clicks on a contact row (avatar, room icon and give button); each
            // branch checks from and type before acting.
            contactAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    MessageFocus messageFocus = (MessageFocus) adapter.getData().get(position);
                    if (messageFocus != null) {
                        switch (view.getId()) {
                            case R.id.iv_avatar:
                                // Avatar taps are ignored when the list was opened to send
                                // tickets.
                                if (getFrom() == TYPE_PLAN) {
                                    return;
                                }
                                if (getType() == FOCUS) {
                                    UserHomePageActivity.start(getActivity(), messageFocus.focusUserId);
                                } else {
                                    //获取对方userid
                                    UserHomePageActivity.start(getActivity(), messageFocus.userId);
                                }
                                break;
                            case R.id.iv_room:
                                // Entering a room needs from other than TYPE_PLAN, a true result
                                // from NoFastClickUtils.isFastClick() and a non-empty curRoomId,
                                // which must be numeric text because it is parsed with
                                // Integer.parseInt.
                                if (getFrom() != TYPE_PLAN && NoFastClickUtils.isFastClick() && !TextUtils.isEmpty(messageFocus.curRoomId)) {
                                    getPresenter().checkRoomHasPass(Integer.parseInt(messageFocus.curRoomId));
                                }
                                break;
                            case R.id.btn_give:
                                // From TYPE_GIVE a present goes to the other user, chosen by list
                                // type. From TYPE_ROOM or TYPE_HOME, a result holding the row's
                                // icon and target id is handed to the host activity, but only when
                                // that host is a SelectGiveActivity.
                                if (getFrom() == TYPE_GIVE) {
                                    if(getType() == FOCUS){
                                        getPresenter().givePresentToPerson(messageFocus.focusUserId);
                                    }else{
                                        getPresenter().givePresentToPerson(messageFocus.userId);
                                    }
                                } else if (getFrom() == TYPE_ROOM) {
                                    Intent intent = new Intent();
                                    intent.putExtra("bgImgUrl", messageFocus.ico);
                                    // From room, hrefId is the row's roomId; from home, below, it
                                    // is the user id chosen by list type.
                                    intent.putExtra("hrefId", String.valueOf(messageFocus.roomId));
                                    if (getActivity_() instanceof SelectGiveActivity) {
                                        ((SelectGiveActivity) getActivity_()).setResult(intent);
                                    }
                                } else if (getFrom() == TYPE_HOME) {
                                    Intent intent = new Intent();
                                    intent.putExtra("bgImgUrl", messageFocus.ico);
                                    if(getType() == FOCUS){
                                        intent.putExtra("hrefId", String.valueOf(messageFocus.focusUserId));
                                    }else{
                                        intent.putExtra("hrefId", String.valueOf(messageFocus.userId));
                                    }
                                    if (getActivity_() instanceof SelectGiveActivity) {
                                        ((SelectGiveActivity) getActivity_()).setResult(intent);
                                    }
                                }
                                break;
                        }
                    }
                }
            });
        } else {
            contactAdapter.setNewData(data);
        }
    }

    @Override
    public int getType() {
        // When the arguments are missing the defaults are type FOCUS, from CHAT (0, the same as
        // TYPE_MESSAGE), goodId DEFAULT_ID and room null.
        return getArguments() != null ? getArguments().getInt("type") : FOCUS;
    }

    @Override
    public int getFrom() {
        return getArguments() != null ? getArguments().getInt("from") : CHAT;
    }

    @Override
    public int getGoodId() {
        return getArguments() != null ? getArguments().getInt("goodId") : DEFAULT_ID;
    }

    @Override
    public RoomInfo getRoomInfo() {
        return getArguments() != null ? (RoomInfo) getArguments().getSerializable("room") : null;
    }

    /**
     * Created lazily by showPasswordDialog and null until the first locked room prompts for a
     * password.
     */
    public InputDialog passwordDialog;

    /**
     * Cancelling the password dialog has no effect.
     */
    @Override
    public void cancel(int i, Object object, String s) {

    }

    @Override
    public void ok(int i, Object object, String s) {
        // A null object does nothing; otherwise its room id and the entered text s go to the
        // presenter for checking.
        if (null != object) {
            RoomInfo roomInfo = (RoomInfo) object;
            getPresenter().checkPassword(roomInfo.id, s);

        }
    }
}
