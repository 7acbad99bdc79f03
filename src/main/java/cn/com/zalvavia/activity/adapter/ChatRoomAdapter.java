/*
 * Renders a chat room's message list, choosing one of seven row layouts for each message.
 * getItemViewType classifies each message: position 0 is always the info row, member-in, kicked
 * and exit notifications and game and present custom attachments get their own types, and
 * everything else is text. getLayoutId maps that type to a layout, and bind works out the type
 * again and hands off to a show method that fills the views. Nickname clicks go to the one
 * listener set by setOnItemChildClickListener, with user id, nick and avatar. Present rows in
 * global-notification mode open the user home page directly instead.
 */
package cn.com.zalvavia.activity.adapter;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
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
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;
import java.util.Map;

public class ChatRoomAdapter extends QuickListAdapter<ChatRoomMessage> {
    /**
     * Read when a click happens, not at bind, so setting it later also affects rows already bound;
     * while it is null most click handlers do nothing.
     */
    private cn.com.zalvavia.activity.adapter.ChatHistoryAdapter.OnItemChildClickListener listener;

    public ChatRoomAdapter(AppCompatActivity activity, List<ChatRoomMessage> datas) {
        super(activity, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always yields TYPE_INFO whatever its message holds, so the first entry of
        // datas is drawn as the info row.
        int type = TYPE_INFO;
        if (position != 0) {
            ChatRoomMessage message = datas.get(position);
            // A notification whose attachment is not one of the three member types, or a custom
            // message with any other attachment, falls through to TYPE_TEXT below.
            if (MsgTypeEnum.notification == message.getMsgType()) {
                if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                    if (NotificationType.ChatRoomMemberIn == attachment.getType()) {
                        return TYPE_MEMBER_IN;
                    } else if (NotificationType.ChatRoomMemberKicked == attachment.getType()) {
                        return TYPE_MEMBER_OUT;
                    } else if (NotificationType.ChatRoomMemberExit == attachment.getType()) {
                        return TYPE_MEMBER_EXIT;
                    }
                }
            } else if (MsgTypeEnum.custom == message.getMsgType()) {
                if (message.getAttachment() instanceof GameAttachment) {
                    return TYPE_GAME;
                } else if (message.getAttachment() instanceof PresentAnimationAttachment) {
                    return TYPE_SEND_PRESENT;
                }
            }

            // For example, a notification of any other NotificationType reaches this line and is
            // drawn as a plain text row.
            type = TYPE_TEXT;
        }
        return type;
    }

    @Override
    public int getLayoutId(int viewType) {
        // The text layout is the default, covering TYPE_TEXT and any unknown type.
        int layoutId = R.layout.chat_room_text_message;
        switch (viewType) {
            case TYPE_INFO:
                layoutId = R.layout.chat_room_info_message;
                break;
            case TYPE_MEMBER_IN:
                layoutId = R.layout.chat_room_member_in_message;
                break;
            case TYPE_MEMBER_EXIT:
                layoutId = R.layout.chat_room_member_exit_message;
                break;
            case TYPE_MEMBER_OUT:
                layoutId = R.layout.chat_room_member_out_message;
                break;
            case TYPE_SEND_PRESENT:
                layoutId = R.layout.chat_room_send_present_message_item;
                break;
            case TYPE_GAME:
                layoutId = R.layout.chat_room_game_message;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @Override
    public void doInitCustomerViews(final VH holder) {

    }

    @Override
    public void bind(VH holder, List<ChatRoomMessage> data, int position) {
        final ChatRoomMessage message = data.get(position);
        // A null message leaves the recycled row showing whatever it was last bound to.
        if (message != null) {
            // The type is computed again from datas at this position, which picks the show method
            // matching the layout inflated for it.
            switch (getItemViewType(position)) {
                case TYPE_INFO:
                    showInfo(holder, message);
                    break;
                case TYPE_TEXT:
                    showText(holder, message);
                    break;
                case TYPE_MEMBER_IN:
                    showMemberIn(holder, message);
                    break;
                case TYPE_MEMBER_EXIT:
                    showMemberExit(holder, message);
                    break;
                case TYPE_MEMBER_OUT:
                    showMemberOut(holder, message);
                    break;
                case TYPE_SEND_PRESENT:
                    showSendPresent(holder, message);
                    break;
                case TYPE_GAME:
                    showGame(holder, message);
                    break;
                default:
                    break;
            }
        }
    }

    public void showInfo(VH holder, ChatRoomMessage message) {
        String text = message.getContent();
        TextView tv = holder.getView(R.id.text);
        tv.setText(text);
    }

    /**
     * The cast assumes member-in rows always carry a ChatRoomRoomMemberInAttachment. On click, the
     * sender extension's "profile" entry, a JSON string, is parsed into UserInfo and its id,
     * nickName and ico are passed on. A missing extension, listener, key or bean makes the click
     * do nothing.
     */
    public void showMemberIn(VH holder, final ChatRoomMessage message) {
        ChatRoomRoomMemberInAttachment attachment = (ChatRoomRoomMemberInAttachment) message.getAttachment();
        holder.setText(R.id.nick_name, attachment.getOperatorNick());
        holder.getView(R.id.nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
                if (extension != null && listener != null) {
                    Map<String, Object> ext = extension.getSenderExtension();
                    if (ext != null && ext.containsKey("profile")) {
                        String p = (String) ext.get("profile");

                        UserInfo userInfo = JsonUtil.getBean(p, UserInfo.class);
                        if (userInfo != null) {
                            listener.onItemChildClick(String.valueOf(userInfo.id), userInfo.nickName, userInfo.ico);
                        }
                    }
                }
            }
        });
    }

    /**
     * A member's own exit shows the operator nick, unlike a kick.
     */
    public void showMemberExit(VH holder, ChatRoomMessage message) {
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        holder.setText(R.id.nick_name, attachment.getOperatorNick());
    }

    /**
     * A kick shows the first target nick rather than the operator. A null or empty target list
     * leaves nick_name with the text the recycled view already held.
     */
    public void showMemberOut(VH holder, ChatRoomMessage message) {
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        if (attachment != null && attachment.getTargetNicks() != null && !attachment.getTargetNicks().isEmpty()) {
            holder.setText(R.id.nick_name, attachment.getTargetNicks().get(0));
        }
    }

    /**
     * attachment.data is JSON parsed into PresentAnimationInfo. The nested list gets one row per
     * receiver, each repeating the sender, goods name and count. A new BaseQuickAdapter and
     * LinearLayoutManager are installed on every bind, and with no receivers the nested list is
     * left untouched.
     */
    public void showSendPresent(VH holder, final ChatRoomMessage message) {
        final PresentAnimationAttachment attachment = (PresentAnimationAttachment) message.getAttachment();
        final PresentAnimationInfo info = JsonUtil.getBean(attachment.data, PresentAnimationInfo.class);
        List<PresentReceiver> receiverList = info.getReceiverList();
        if (receiverList != null && !receiverList.isEmpty()) {
            RecyclerView recyclerView = holder.getView(R.id.present_list);
            BaseQuickAdapter adapter = new BaseQuickAdapter<PresentReceiver, BaseViewHolder>(R.layout.chat_room_send_present_message, receiverList) {
                @Override
                protected void convert(BaseViewHolder helper, final PresentReceiver item) {
                    helper.setText(R.id.sender_name, info.getSenderName());
                    helper.setText(R.id.receiver_name, item.receiverName);
                    helper.setText(R.id.goods_name, info.getGoodsName());
                    helper.setText(R.id.count, String.valueOf(info.getCount()));
                    LinearLayout layout = helper.getView(R.id.ll_root);
                    // Both branches set tv_wow, tv_looker and the background, so a recycled row
                    // never keeps the other style: global rows show both views on
                    // chat_room_item_present_bg, others hide them on chat_room_item_present_bg1.
                    if (info.needGlobalNotification()) {
                        helper.getView(R.id.tv_wow).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_looker).setVisibility(View.VISIBLE);
                        layout.setBackgroundResource(R.drawable.chat_room_item_present_bg);
                    } else {
                        helper.getView(R.id.tv_wow).setVisibility(View.GONE);
                        helper.getView(R.id.tv_looker).setVisibility(View.GONE);
                        layout.setBackgroundResource(R.drawable.chat_room_item_present_bg1);
                    }
                    // A sender click needs a listener in both modes. In global mode it opens
                    // UserHomePageActivity with FROM_ROOM; otherwise it forwards the sender's id,
                    // name and avatar.
                    helper.getView(R.id.sender_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && info != null) {
                                if (info.needGlobalNotification()) {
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
                            // Unlike the sender click, a global receiver click opens the home page
                            // even when no listener is set.
                            if (info.needGlobalNotification()) {
                                UserHomePageActivity.start(activity, item.receiverId, UserHomePageActivity.FROM_ROOM);
                            } else if (listener != null) {
                                listener.onItemChildClick(item.receiverId, item.receiverName, item.receiverAvatar);
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Nested scrolling is turned off so the inner receiver list moves with the outer chat
            // list instead of scrolling by itself.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public void showGame(VH holder, final ChatRoomMessage message) {
        GameAttachment attachment = (GameAttachment) message.getAttachment();
        Game game = attachment.data;
        // The extension's sender nick is preferred; messages without an extension fall back to
        // getFromNick.
        holder.setText(R.id.nick_name, message.getChatRoomMessageExtension() == null ? message.getFromNick() : message.getChatRoomMessageExtension().getSenderNick());
        ImageView result = holder.getView(R.id.result);
        // Game index 0 draws a bitmap from GameManager.getMicIndexBitmap with fixed size
        // arguments. Indices 1 to 5 use a drawable from GameManager.getResult. Any other index
        // leaves the ImageView with its previous image.
        switch (game.getGameIndex()) {
            case 0:
                result.setImageBitmap(GameManager.getMicIndexBitmap(44, 74, 42, 70, game.getResult(), true));
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                result.setImageResource(GameManager.getResult(game.getGameIndex(), game.getResult()));
                break;
        }

        holder.getView(R.id.nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes getFromAccount as the user id with the extension's nick and
                // avatar; without an extension nothing happens.
                ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
                if (extension != null && listener != null) {
                    listener.onItemChildClick(message.getFromAccount(), extension.getSenderNick(), extension.getSenderAvatar());
                }
            }
        });
    }

    private void showText(VH holder, final ChatRoomMessage message) {
        String nick = "";
        String avatar = "";
        // Outgoing messages use the cached local user when UserCache.userInfo is set; all others
        // use the extension. If neither source applies, nick and avatar stay empty strings.
        if (message.getDirect() == MsgDirectionEnum.Out && UserCache.userInfo != null) {
            nick = UserCache.userInfo.nickName;
            avatar = UserCache.userInfo.ico;
        } else {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            if (extension != null) {
                nick = extension.getSenderNick();
                avatar = extension.getSenderAvatar();
            }
        }
        holder.setText(R.id.nick_name, nick);
        // For nick "Ann" and content "hi", the text is "Ann: hi" (7 chars). Chars 0 to 3 get 13dp
        // and the fixed colour, the ": " at 3 to 5 gets 13dp, and 5 to 7 get 14dp. With an empty
        // nick the colour span is empty and the separator span starts at 0.
        String megText = nick + ": " + message.getContent();
        SpannableString textSpan = new SpannableString(megText);
        textSpan.setSpan(new AbsoluteSizeSpan(13, true), 0, nick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#eae854")), 0, nick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textSpan.setSpan(new AbsoluteSizeSpan(13, true), nick.length(), nick.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textSpan.setSpan(new AbsoluteSizeSpan(14, true), nick.length() + 2, megText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextView tv = holder.getView(R.id.text);
        tv.setText(textSpan);
        // Final copies are needed because the anonymous click listener captures them.
        final String finalNick = nick;
        final String finalAvatar = avatar;
        holder.getView(R.id.nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemChildClick(message.getFromAccount(), finalNick, finalAvatar);
                }
            }
        });
    }

    /**
     * The argument is stored as is, and the click handlers read it when a click happens.
     */
    public void setOnItemChildClickListener(ChatHistoryAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(String userId, String nickName, String icoPath);
    }

    /**
     * These values key both getLayoutId and bind, so each must stay distinct; TYPE_INFO, 0, is the
     * one forced for position 0.
     */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_TEXT = 1;

    public static final int TYPE_MEMBER_IN = 2;
    public static final int TYPE_MEMBER_EXIT = 6;
    public static final int TYPE_MEMBER_OUT = 5;
    public static final int TYPE_SEND_PRESENT = 3;
    public static final int TYPE_GAME = 4;
}
