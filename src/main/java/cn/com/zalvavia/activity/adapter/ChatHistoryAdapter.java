/*
 * Shows a chat room's message history as a list that uses a different row layout for each kind of
 * message. getItemViewType classifies each message, getLayoutId maps that type to a layout, and
 * bind sends the row to showText, showSendPresent or showGame to fill it. Info and member rows use
 * an empty layout and get no binding. Taps on names and avatars go to the one
 * OnItemChildClickListener set through setOnItemChildClickListener, except in presents that need a
 * global notification, where a name tap opens UserHomePageActivity instead.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.tools.GameManager;
import cn.com.zalvavia.tools.UserCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.tools.im.chat_room.GameAttachment;
import com.module.tools.im.chat_room.PresentAnimationAttachment;
import com.module.tools.im.chat_room.bean.Game;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.im.chat_room.bean.PresentReceiver;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

/**
 * 聊天历史适配器
 */

public class ChatHistoryAdapter extends QuickListAdapter<ChatRoomMessage> {

    /**
     * Row kinds returned by getItemViewType. TYPE_INFO is used only for position 0, and it shares
     * the chat_history_none layout with the three member types.
     */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_MEMBER_IN = 2;
    public static final int TYPE_SEND_PRESENT = 3;
    public static final int TYPE_GAME = 4;
    public static final int TYPE_MEMBER_OUT = 5;
    public static final int TYPE_MEMBER_EXIT = 6;

    public ChatHistoryAdapter(AppCompatActivity activity, List<ChatRoomMessage> datas) {
        super(activity, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always TYPE_INFO whatever message is stored there, so the first element of
        // datas is never drawn as a message.
        if (position == 0) {
            return TYPE_INFO;
        }

        ChatRoomMessage message = datas.get(position);
        // Only member-in, kicked and exit notifications get their own type. Any other notification
        // type, or a notification whose attachment is not a ChatRoomNotificationAttachment, falls
        // through to TYPE_TEXT.
        if (MsgTypeEnum.notification == message.getMsgType()) {
            if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                ChatRoomNotificationAttachment notificationAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
                if (NotificationType.ChatRoomMemberIn == notificationAttachment.getType()) {
                    return TYPE_MEMBER_IN;

                } else if (NotificationType.ChatRoomMemberKicked == notificationAttachment.getType()) {
                    return TYPE_MEMBER_OUT;

                } else if (NotificationType.ChatRoomMemberExit == notificationAttachment.getType()) {
                    return TYPE_MEMBER_EXIT;
                }
            }

        } else if (MsgTypeEnum.custom == message.getMsgType()) {
            // Custom messages with any other attachment class are also shown as text.
            if (message.getAttachment() instanceof GameAttachment) {
                return TYPE_GAME;

            } else if (message.getAttachment() instanceof PresentAnimationAttachment) {
                return TYPE_SEND_PRESENT;
            }
        }
        return TYPE_TEXT;
    }

    @Override
    public int getLayoutId(int viewType) {
        // The text layout is the default, covering TYPE_TEXT and any value not listed below.
        int layoutId = R.layout.chat_history_text_message;
        switch (viewType) {
            case TYPE_SEND_PRESENT: {
                layoutId = R.layout.chat_history_send_present_message_item;
                break;
            }

            case TYPE_INFO:
            case TYPE_MEMBER_IN:
            case TYPE_MEMBER_OUT:
            case TYPE_MEMBER_EXIT: {
                layoutId = R.layout.chat_history_none;
                break;
            }

            case TYPE_GAME: {
                layoutId = R.layout.chat_history_game_message;
                break;
            }
        }
        return layoutId;
    }

    @Override
    public void doInitCustomerViews(VH vh) {
    }

    @Override
    public void bind(VH holder, List<ChatRoomMessage> data, int position) {
        // Skips positions past the end of the list. For example, with 3 messages, positions 0 to 2
        // are bound and position 3 is ignored. A null message leaves the row as inflated.
        if (position <= data.size() - 1) {
            ChatRoomMessage message = data.get(position);
            if (message != null) {
                // The type is derived again from the position, so it matches the layout chosen in
                // getLayoutId. TYPE_INFO and TYPE_MEMBER_EXIT have no case here, and the member in
                // and out cases do nothing, so all of these rows stay empty.
                switch (getItemViewType(position)) {
                    case TYPE_TEXT: {
                        showText(holder, message);
                        break;
                    }

                    case TYPE_SEND_PRESENT: {
                        showSendPresent(holder, message);
                        break;
                    }

                    case TYPE_MEMBER_IN:
                    case TYPE_MEMBER_OUT: {
                        break;
                    }

                    case TYPE_GAME: {
                        showGame(holder, message);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Casts the attachment to PresentAnimationAttachment, so it must only be called for
     * TYPE_SEND_PRESENT rows. It parses the attachment's JSON data into PresentAnimationInfo and
     * builds one inner row per receiver. Every inner row repeats the same sender, goods name and
     * count.
     */
    public void showSendPresent(VH holder, ChatRoomMessage message) {
        PresentAnimationAttachment presentAttachment = (PresentAnimationAttachment) message.getAttachment();
        final PresentAnimationInfo info = JsonUtil.getBean(presentAttachment.data, PresentAnimationInfo.class);
        List<PresentReceiver> list = info.getReceiverList();
        RecyclerView recyclerView = holder.getView(R.id.present_list);
        // With no receivers, the inner list's adapter is cleared and no layout manager is set.
        if(list != null && !list.isEmpty()) {
            recyclerView.setAdapter(new BaseQuickAdapter<PresentReceiver, BaseViewHolder>(R.layout.chat_history_send_present_message, list){
                @Override
                protected void convert(BaseViewHolder helper, final PresentReceiver item) {
                    helper.setText(R.id.sender_name, info.getSenderName());
                    helper.setText(R.id.receiver_name, item.receiverName);
                    helper.setText(R.id.goods_name, info.getGoodsName());
                    helper.setText(R.id.count, String.valueOf(info.getCount()));
                    LinearLayout layout = helper.getView(R.id.ll_root);
                    // A present that needs a global notification shows the two extra labels and
                    // uses the first background; any other present hides the labels and uses the
                    // alternate background.
                    if(info.needGlobalNotification()) {
                        helper.getView(R.id.tv_wow).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_looker).setVisibility(View.VISIBLE);
                        layout.setBackgroundResource(R.drawable.chat_room_item_present_bg);
                    } else {
                        helper.getView(R.id.tv_wow).setVisibility(View.GONE);
                        helper.getView(R.id.tv_looker).setVisibility(View.GONE);
                        layout.setBackgroundResource(R.drawable.chat_room_item_present_bg1);
                    }

                    helper.getView(R.id.sender_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A sender tap does nothing until a listener is set, even in the
                            // global case, which opens the sender's home page rather than calling
                            // the listener.
                            if(listener!=null && info != null) {
                                if(info.needGlobalNotification()){
                                    UserHomePageActivity.start(activity, info.getSenderId(), UserHomePageActivity.FROM_ROOM);
                                } else {
                                    listener.onItemChildClick(info.getSenderId(), info.getSenderName(), info.getSenderAvatar());
                                }
                            }
                        }
                    });
                    helper.getView(R.id.receiver_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A receiver tap in the global case opens the home page without
                            // needing a listener; otherwise it reports the receiver's id, name and
                            // avatar to the listener.
                            if(info.needGlobalNotification()){
                                UserHomePageActivity.start(activity, item.receiverId, UserHomePageActivity.FROM_ROOM);
                            } else if (listener != null) {
                                listener.onItemChildClick(item.receiverId, item.receiverName, item.receiverAvatar);
                            }

                        }
                    });
                }
            });
            // The layout manager is attached only when there are receivers. Turning off nested
            // scrolling keeps the inner list out of nested scrolling with the surrounding list.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Casts the attachment to GameAttachment, so it must only be called for TYPE_GAME rows.
     */
    public void showGame(VH holder, ChatRoomMessage message) {
        GameAttachment gameAttachment = (GameAttachment) message.getAttachment();
        final Game game = gameAttachment.data;

        // Prefers the sender nickname from the message extension and uses getFromNick only when
        // there is no extension.
        holder.setText(R.id.nick_name, message.getChatRoomMessageExtension() == null ?
                message.getFromNick() : message.getChatRoomMessageExtension().getSenderNick());
        ImageView result = holder.getView(R.id.result);
        // Game index 0 gets a bitmap that GameManager builds from fixed sizes and the result.
        // Indexes 1 to 5 get a drawable that GameManager.getResult picks from the index and
        // result.
        switch (game.getGameIndex()) {
            case 0: {
                result.setImageBitmap(GameManager.getMicIndexBitmap(44, 74, 42, 70, game.getResult(), true));
                break;
            }

            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                result.setImageResource(GameManager.getResult(game.getGameIndex(), game.getResult()));
                break;
            }
        }

        holder.getView(R.id.nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomMessageExtension chatRoomMessageExtension = message.getChatRoomMessageExtension();
                // A nickname tap is reported only when the message has an extension and a listener
                // is set, using the sender's account together with the extension's nickname and
                // avatar.
                if (chatRoomMessageExtension != null && listener != null) {
                    listener.onItemChildClick(message.getFromAccount(),
                            chatRoomMessageExtension.getSenderNick(), chatRoomMessageExtension.getSenderAvatar());
                }
            }
        });
    }

    /**
     * Outgoing messages take the nickname and avatar from the cached UserInfo of the current user,
     * and incoming ones take them from the message extension. Both stay empty strings when their
     * source is null.
     */
    private void showText(VH holder, ChatRoomMessage message) {
        String nickname = "";
        String avatarImage = "";
        if (message.getDirect() == MsgDirectionEnum.Out) {
            UserInfo userInfo = UserCache.userInfo;
            if (userInfo != null) {
                nickname = userInfo.nickName;
                avatarImage = userInfo.ico;
            }

        } else {
            ChatRoomMessageExtension chatRoomMessageExtension = message.getChatRoomMessageExtension();
            if (chatRoomMessageExtension != null) {
                nickname = chatRoomMessageExtension.getSenderNick();
                avatarImage = chatRoomMessageExtension.getSenderAvatar();
            }
        }
        String text = message.getContent();

        ((TextView) holder.getView(R.id.text)).setText(text);
        holder.setText(R.id.nick_name, nickname);

        ImageLoad.loadImageCircle(MainApplication.getInstance(),
                avatarImage, ((ImageView) holder.getView(R.id.iv_avatar)));

        // nickname and avatarImage are reassigned above, so the click listener needs these final
        // copies in order to capture them.
        final String finalAvatarImage = avatarImage;
        final String finalNickname = nickname;
        holder.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemChildClick(message.getFromAccount(), finalNickname, finalAvatarImage);
                }
            }
        });
    }

    /**
     * Holds only one listener at a time. While it is null, most name and avatar taps are ignored.
     */
    private OnItemChildClickListener listener;

    public interface OnItemChildClickListener {

        /**
         * Receives the tapped person's account id, nickname and avatar.
         */
        void onItemChildClick(String selfId, String nickName, String ico);
    }

    /**
     * Replaces any earlier listener. Rows that were already bound read this field when tapped, so
     * they pick up the new listener too.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }
}
