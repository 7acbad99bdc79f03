/*
 * Room chat history page that shows the room's shared chat history list in a RecyclerView and
 * opens a text editor dialog to send messages. It registers with NewRoomManager as a
 * RoomMessageListener when views are set up and unregisters in onDestroy; each incoming message
 * only redraws the adapter and scrolls to the end. Sent text is redrawn and handed to the hosting
 * RoomActivity before the network send, whose failure is only logged or toasted. Tapping a sender
 * opens either the user's own home page or the RoomActivity avatar handler.
 */
package cn.com.zalvavia.tools.room;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.ChatHistoryAdapter;
import cn.com.zalvavia.activity.view.impl.RoomActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.base.BaseFragment;
import cn.com.zalvavia.dialog.RoomTextEditorDialog;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.api.RoomMessageListener;

import com.module.tools.im.chat_room.ChatRoomManager;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.util.Logger;
import com.module.tools.util.NoFastClickUtils;
import com.module.tools.util.ToastUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;

public class ChatHistoryFragment extends BaseFragment implements RoomMessageListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private ChatHistoryAdapter chatRoomAdapter;
    /**
     * Created on first use and reused for every later send.
     */
    private RoomTextEditorDialog roomTextEditorDialog;

    /**
     * Read from the arguments in onViewCreated; null if no arguments were given.
     */
    private String roomId;

    /**
     * Factory that passes the room id through the arguments under the key roomId, which
     * onViewCreated reads back.
     */
    public static ChatHistoryFragment getInstance(String roomId) {
        ChatHistoryFragment chatHistoryFragment = new ChatHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        chatHistoryFragment.setArguments(bundle);
        return chatHistoryFragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_history, container, false);
    }

    @Override
    public void doInitViews() {
        // Registered here and removed in onDestroy; messages that arrive before onViewCreated
        // builds the adapter are skipped by the null check in onMessageAdd.
        NewRoomManager.getInstance().addRoomMessageListener(this);
        recyclerView = find_view(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        find_view(R.id.input).setOnClickListener(this);
        find_view(R.id.send).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        NewRoomManager.getInstance().removeRoomMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void onViewCreated(View view) {
        // Needs recyclerView from doInitViews. Without arguments no adapter is built, and every
        // later refresh and scroll does nothing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getString("roomId");
            // The adapter wraps the list from NewRoomManager.getChatHistory(), so refreshes show
            // whatever that list holds; this fragment never inserts rows itself.
            chatRoomAdapter = new ChatHistoryAdapter((AppCompatActivity) getActivity(), NewRoomManager.getInstance().getChatHistory());
            recyclerView.setAdapter(chatRoomAdapter);
            // Replaces the LinearLayoutManager set in doInitViews.
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
            chatRoomAdapter.setOnItemChildClickListener(new ChatHistoryAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(String account, String nickName, String avatar) {
                    // Tapping your own message opens your home page as from a room. Any
                    // other account goes to the avatar handler, which needs the host to be a
                    // RoomActivity.
                    if (account.equals(String.valueOf(UserCache.userId))) {
                        UserHomePageActivity.start(getActivity(), account, UserHomePageActivity.FROM_ROOM);
                    } else {
                        ((RoomActivity) getActivity()).onClickAvatar(account, nickName, avatar);
                    }
                }
            });
            scrollToBottom();
        }
    }

    @Override
    public void onMessageAdd(final ChatRoomMessage message) {
        // The message argument is not used: this only redraws the adapter from its list and
        // scrolls, and any exception from the refresh is printed and swallowed.
        if (chatRoomAdapter != null) {
            try {
                chatRoomAdapter.notifyDataSetChanged();
                scrollToBottom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessageAddWithDelay(final ChatRoomMessage chatRoomMessage, long dalay) {
        // Runs onMessageAdd on the UI thread after dalay milliseconds through the RecyclerView's
        // handler, passing the message through unchanged.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onMessageAdd(chatRoomMessage);
            }
        }, dalay);
    }

    @Override
    public void onReceivePresentMessage(PresentAnimationInfo presentAnimationInfo) {

    }

    @Override
    public void setOnlineCount(boolean memberIn) {

    }

    private void scrollToBottom() {
        // Waits 200 ms, then checks the adapter and its data again when it runs, so with no
        // adapter or an empty list nothing happens; with 5 items it scrolls to position 4.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatRoomAdapter != null && chatRoomAdapter.datas != null && !chatRoomAdapter.datas.isEmpty()) {
                    recyclerView.scrollToPosition(chatRoomAdapter.datas.size() - 1);
                }
            }
        }, 200);

    }

    /**
     * 发送文本消息
     *
     * @param text
     */
    private void sendTextMessageTo(String text) {
        // If roomId is null, String.valueOf turns it into the text "null".
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(roomId), text);
        CustomChatRoomMessageConfig customChatRoomMessageConfig = new CustomChatRoomMessageConfig();
        // skipHistory asks the chat room service not to keep this message in its stored history.
        customChatRoomMessageConfig.skipHistory = true;
        chatRoomMessage.setChatRoomConfig(customChatRoomMessageConfig);
        // The local redraw and the RoomActivity sync happen before the send completes, and nothing
        // in the callback undoes them if the send fails.
        onMessageAdd(chatRoomMessage);
        // The cast needs the host to be a RoomActivity; a detached fragment skips the sync.
        if (getActivity() != null) {
            ((RoomActivity) getActivity()).roomSyncMessage(chatRoomMessage);
        }
        ChatRoomManager.sendMessage(chatRoomMessage, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Logger.d("发送消息成功");
            }

            @Override
            public void onFailed(int code) {
                Logger.d("发送消息失败" + code);
                // Two failure codes get their own toast; any other code is only logged.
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
            public void onException(Throwable exception) {
                Logger.d("发送消息异常" + exception);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input:
            case R.id.send:
                // Both the input field and the send button open the editor, and only when
                // NoFastClickUtils.isFastClick() returns true.
                if (NoFastClickUtils.isFastClick()) {
                    showTextEditorDialog();
                }
                break;
        }
    }

    public void showTextEditorDialog() {
        // The callback is attached only when the dialog is first built, and every send goes
        // through sendTextMessageTo.
        if (roomTextEditorDialog == null) {
            roomTextEditorDialog = new RoomTextEditorDialog();
            roomTextEditorDialog.setCallback(new RoomTextEditorDialog.RoomTextEditorCallback() {

                @Override
                public void sendTextMessage(String msg) {
                    sendTextMessageTo(msg);
                }
            });
        }
        // Skips showing while the dialog is already added, so repeated taps do not stack a second
        // instance.
        if (!roomTextEditorDialog.isAdded()) {
            roomTextEditorDialog.show(getChildFragmentManager(), null);
        }

    }

    /**
     * For the host to call when the page is shown: redraws from the shared list and scrolls to the
     * end, and does nothing until the adapter exists.
     */
    public void onVisible() {
        if (chatRoomAdapter != null) {
            chatRoomAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }
}
