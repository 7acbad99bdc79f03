/*
 * Drives the one-to-one chat list, where each IMMessage becomes a row whose layout depends on its
 * direction: outgoing messages use the mine layout and incoming ones the others layout.
 * onBindViewHolder sets the time header from the gap to the previous message, restores the
 * selection checkbox and loads the avatar. It then calls one setter per message type, and each
 * setter hides the views the other types use, because a recycled holder may last have shown a
 * different type. In selection mode, checked messages are kept in checkStatus and read back
 * through getCheckedMessages. Taps, long presses and ticket taps go back to the owning
 * P2PChatActivity.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.P2PChatActivity;
import cn.com.zalvavia.activity.view.impl.P2PImageShowActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.tools.UserCache;

import com.didiyun.android.emoji.MoonUtil;
import com.didiyun.android.emoji.StickerManager;
import com.module.tools.im.chat_room.bean.StickerInfo;
import com.module.tools.im.chat_room.bean.TicketInfo;
import com.module.tools.im.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.util.DateUtil;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PChatAdapter extends RecyclerView.Adapter<P2PChatAdapter.VH> implements CompoundButton.OnCheckedChangeListener,View.OnLongClickListener, View.OnClickListener{

    /**
     * View types come only from the message direction: Out maps to TYPE_MINE, and everything else,
     * including In, maps to TYPE_OTHERS.
     */
    private static final int TYPE_MINE   = 1;
    private static final int TYPE_OTHERS = 0;

    /**
     * Host screen used for image loading, voice playback, the long-press menu, ticket jumps and as
     * the context for starting other screens.
     */
    private P2PChatActivity activity;

    /**
     * After refreshItems this is the caller's own list, so outside changes to it show up here
     * without a notify call.
     */
    private List<IMMessage>  list;
    /**
     * Selection mode. When true, every bound row shows a checkbox wired to onCheckedChanged.
     */
    private boolean         showCheckBoxs       = false;
    /**
     * Keys are adapter positions at the time of checking. Unchecking removes the key.
     */
    private Map<Integer,IMMessage> checkStatus;
    /**
     * Read once in the constructor. It stays null when UserCache.userInfo is null, and a later
     * avatar change is not picked up.
     */
    private String          fromAvatar;
    private String          toAvatar;

    public P2PChatAdapter(P2PChatActivity activity,String toAvatar) {
        this.activity = activity;
        this.toAvatar = toAvatar;
        if (UserCache.userInfo!=null){
            fromAvatar = UserCache.userInfo.ico;
        }
        list = new ArrayList<>();
        checkStatus = new HashMap<>();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position tag is set by setCheckBoxes before the listener is attached, so it names
        // the row this box was last bound to.
        int     position = (int) buttonView.getTag(R.id.position);
        if (isChecked) {
            checkStatus.put(position, list.get(position));
        } else {
            checkStatus.remove(position);
        }
        // The returned collection is discarded here.
        getCheckedMessages();
    }

    public void showCheckBoxs() {
        synchronized (this) {
            showCheckBoxs = true;
            // Selection always starts empty each time the mode is entered. notifyDataSetChanged
            // then rebinds every row so each one shows its box.
            checkStatus.clear();
        }
        notifyDataSetChanged();
    }

    public void hideCheckBoxes() {
        // checkStatus is not cleared here, so its entries stay readable until the next
        // showCheckBoxs.
        showCheckBoxs = false;
        notifyDataSetChanged();
    }

    public boolean checkBoxsIsShown() {
        return showCheckBoxs;
    }

    /**
     * Live view of the map's values: the messages checked now.
     */
    public Collection<IMMessage> getCheckedMessages(){
        return checkStatus.values();
    }

    @Override
    public void onClick(View v) {
        // The tag is set in onBindViewHolder. Only audio messages react to a tap, by asking the
        // host to play them.
        IMMessage message = (IMMessage) v.getTag(R.id.message);
        if (MsgTypeEnum.audio == message.getMsgType()){
            activity.playVoice(message,true);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        IMMessage  message = (IMMessage) v.getTag(R.id.message);
        // The last argument is true for incoming messages. Returning true consumes the long press,
        // so no tap follows it.
        activity.showMenu(v,message,message.getDirect() == MsgDirectionEnum.In);
        return true;
    }

    public void addItem(final IMMessage item) {
        list.add(item);
        // Rebinds every row instead of notifying a single insertion.
        notifyDataSetChanged();
    }

    public void addItems(List<IMMessage> items) {
        list.addAll(items);
        // The range starts at the old size. For example, with 10 rows and 3 new items,
        // getItemCount() is 13 after addAll, so rows 10 to 12 are reported as inserted.
        notifyItemRangeInserted(getItemCount() - items.size(), items.size());
    }

    public void refreshItems(List<IMMessage> items) {
        // Keeps the caller's list itself, not a copy. The old list is cleared only when a
        // different list is passed.
        synchronized (this) {
            if (list != items) {
                list.clear();
            }
            list = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage msg = list.get(position);
        return msg.getDirect() == MsgDirectionEnum.Out ? TYPE_MINE : TYPE_OTHERS;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_OTHERS ?
                R.layout.p2p_chat_item_others : R.layout.p2p_chat_item_mine, parent, false);
        final VH h = new VH(v);
        // Listeners are attached once per holder. The message is read from the tag at event time,
        // so a recycled holder acts on its current message.
        h.content.setOnClickListener(this);
        h.content.setOnLongClickListener(this);
        return h;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        IMMessage message = list.get(position);
        // The time header and checkbox only need the position. This call reads the neighbouring
        // message itself.
        setMessageTime(holder,position);
        setCheckBoxes(holder,position);

        holder.content.setTag(R.id.message,message);

        if (message.getDirect() == MsgDirectionEnum.Out){
            ImageLoad.loadImageCircle(activity,fromAvatar,holder.avatarImage);
        }else{
            ImageLoad.loadImageCircle(activity,toAvatar,holder.avatarImage);
        }

        // A new listener is set on every bind. It closes over this bind's message, so it replaces
        // the one from a previous message. Outgoing rows open the home page with a null account,
        // incoming rows with the sender's account.
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getDirect() == MsgDirectionEnum.Out){
                    UserHomePageActivity.start(activity,null);
                }else{
                    UserHomePageActivity.start(activity,message.getFromAccount());
                }
            }
        });

        if (MsgTypeEnum.text == message.getMsgType()){
            setTextMessage(holder,message);
        }else if (MsgTypeEnum.audio == message.getMsgType()){
            setVoiceMessage(holder,message);
        }else if (MsgTypeEnum.image == message.getMsgType()){
            setPictureMessage(holder,message);
        }else if (MsgTypeEnum.custom == message.getMsgType()){
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            // 13: sticker, 3: room ticket
            if (attachment.type == 13){
                setStickerMessage(holder,(StickerInfo) attachment.data);
            }else if (attachment.type == 3){
                setTiketMessage(holder,(TicketInfo) attachment.data);
            }
        }
    }

    /**
     * Row 0 is compared only with the current time, and every later row first with the message
     * before it. Dates built with the day-only pattern decide whether the message is from today.
     * Within today, the age is bucketed, and each label names the lower bound of its bucket. For
     * example, a message 20 minutes old falls in the range from ten to thirty minutes and gets the
     * ten-minute label, and one two or more hours old shows its hour and minute.
     */
    public void setMessageTime(VH holder,int position){
        if (position == 0){
            try {
                Date    today = DateUtil.longToDate(System.currentTimeMillis(),"yyyy-MM-dd");
                Date    todayTime = DateUtil.longToDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                Date    currentDate = DateUtil.longToDate(getMessageTime(position),"yyyy-MM-dd");
                Date    currentTime = DateUtil.longToDate(getMessageTime(position),"yyyy-MM-dd HH:mm:ss");

                if (!today.equals(currentDate)){
                    showTime(holder.time,DateFormat.format("yyyy-MM-dd",currentTime).toString());
                }else{
                    if (todayTime.getTime() - currentTime.getTime() < FIVE_MIN){
                        hideTime(holder.time);
                    }else if (todayTime.getTime() - currentTime.getTime() < TEN_MIN){
                        showTime(holder.time,"五分钟前");
                    }else if (todayTime.getTime() - currentTime.getTime() < THIRTY_MIN){
                        showTime(holder.time,"十分钟前");
                    }else if (todayTime.getTime() - currentTime.getTime() < ONE_HOUR){
                        showTime(holder.time,"三十分钟前");
                    }else if (todayTime.getTime() - currentTime.getTime() < TWO_HOUR){
                        showTime(holder.time,"一小时前");
                    }else{
                        showTime(holder.time,DateFormat.format("kk点mm分",currentTime).toString());
                    }
                }
            } catch (ParseException e) {
                // If DateUtil cannot turn the time into a Date, the header is simply hidden.
                holder.time.setVisibility(View.GONE);
            }
        }else{
            try {
                Date    today = DateUtil.longToDate(System.currentTimeMillis(),"yyyy-MM-dd");
                Date    todayTime = DateUtil.longToDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                Date    preDate = DateUtil.longToDate(getMessageTime(position-1),"yyyy-MM-dd");
                Date    currentDate = DateUtil.longToDate(getMessageTime(position),"yyyy-MM-dd");
                Date    preTime = DateUtil.longToDate(getMessageTime(position-1),"yyyy-MM-dd HH:mm:ss");
                Date    currentTime = DateUtil.longToDate(getMessageTime(position),"yyyy-MM-dd HH:mm:ss");

                // A message from an earlier day shows its date only on the first row of that day.
                // Rows that share the previous message's date hide the header.
                if (!today.equals(currentDate)){
                    if (preDate.equals(currentDate)){
                        hideTime(holder.time);
                    }else{
                        showTime(holder.time,DateFormat.format("yyyy-MM-dd",currentTime).toString());
                    }
                }else{
                    // For example, messages at 10:00 and 10:04 today are 4 minutes apart, so the
                    // second hides its header whatever its age.
                    if (currentTime.getTime() - preTime.getTime() < FIVE_MIN){
                        hideTime(holder.time);
                    }else{
                        if (todayTime.getTime() - currentTime.getTime() < FIVE_MIN){
                            hideTime(holder.time);
                        }else if (todayTime.getTime() - currentTime.getTime() < TEN_MIN){
                            showTime(holder.time,"5分钟前");
                        }else if (todayTime.getTime() - currentTime.getTime() < THIRTY_MIN){
                            showTime(holder.time,"10分钟前");
                        }else if (todayTime.getTime() - currentTime.getTime() < ONE_HOUR){
                            showTime(holder.time,"30分钟前");
                        }else if (todayTime.getTime() - currentTime.getTime() < TWO_HOUR){
                            showTime(holder.time,"1小时前");
                        }else{
                            showTime(holder.time,DateFormat.format("kk点mm分",currentTime).toString());
                        }
                    }
                }
            } catch (ParseException e) {
                holder.time.setVisibility(View.GONE);
            }
        }
    }

    public void setCheckBoxes(VH holder, int position){
        if (showCheckBoxs){
            // Checked means the map holds an entry for this exact position.
            boolean c = checkStatus.get(position) == null ? false : true;
            // tag first, so a listener left from a recycled row updates this position
            holder.check.setTag(R.id.position,position);
            // setChecked is skipped when the state already matches, to avoid firing a listener
            // that is still attached.
            if (holder.check.isChecked() != c) {
                holder.check.setChecked(c);
            }
            holder.check.setOnCheckedChangeListener(this);
            if (holder.check.getVisibility() != View.VISIBLE){
                holder.check.setVisibility(View.VISIBLE);
            }
        }else{
            // Resets only rows still showing a checkbox. setChecked(false) runs after the listener
            // is removed, so that position's entry is kept.
            if (View.GONE != holder.check.getVisibility()) {
                holder.check.setOnCheckedChangeListener(null);
                holder.check.setChecked(false);
                holder.check.setTag(R.id.position, null);
                holder.check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Text rows show the content bubble and hide every view used by voice, picture, sticker and
     * ticket rows.
     */
    public void setTextMessage(VH holder,IMMessage message){
        hide(holder.voice);
        hide(holder.voiceTime);
        hide(holder.picture);
        hide(holder.sticker);
        hide(holder.ticket);
        show(holder.content);
        MoonUtil.identifyFaceExpressionAndTags(activity,holder.textMessage,message.getContent(),-1,0.45f);
    }

    public void setVoiceMessage(VH holder,IMMessage message){
        hide(holder.picture);
        hide(holder.sticker);
        hide(holder.ticket);
        show(holder.voice);
        show(holder.voiceTime);
        show(holder.content);
        holder.textMessage.setText("");
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        // Duration is in milliseconds and is cut down to whole seconds, so 4500 ms shows as 4".
        holder.voiceTime.setText(String.format("%d\"",attachment.getDuration()/1000));
    }

    public void setPictureMessage(VH holder,IMMessage message){
        hide(holder.voice);
        hide(holder.voiceTime);
        hide(holder.sticker);
        hide(holder.ticket);
        show(holder.picture);
        show(holder.content);
        holder.textMessage.setText("");
        String  path ;
        // Incoming images prefer the thumbnail path and outgoing ones the full local path. If that
        // is empty, the remote URL is used instead.
        if (message.getDirect() == MsgDirectionEnum.In){
            path = ((ImageAttachment) message.getAttachment()).getThumbPath();
        }else{
            path = ((ImageAttachment) message.getAttachment()).getPath();
        }
        if (TextUtils.isEmpty(path)){
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            if (attachment != null) {
                path = attachment.getUrl();
            }
        }
        ImageLoad.loadImage(activity,path,holder.picture);
        // Copied into a final variable so the click listener below can capture it.
        String  finalPath = path;
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                P2PImageShowActivity.start(activity,finalPath);
            }
        });
    }

    private void setStickerMessage(VH holder,StickerInfo info) {
        hide(holder.voice);
        hide(holder.voiceTime);
        hide(holder.picture);
        hide(holder.ticket);
        show(holder.content);
        show(holder.sticker);
        holder.textMessage.setText("");
        // The image URI is resolved by StickerManager from the sticker's catalog and chartlet
        // names.
        String  path = StickerManager.getInstance(activity).getStickerUri(info.catalog,info.chartlet);
        ImageLoad.loadImage(activity,path,holder.sticker);
    }

    private void setTiketMessage(VH holder,TicketInfo data) {
        // Ticket rows hide the whole content bubble instead of its inner views. Every other setter
        // shows the bubble again and hides the ticket card.
        hide(holder.content);
        show(holder.ticket);
        holder.roomName.setText(data.roomName);
        // The online count is prefixed to a fixed suffix string.
        holder.onlineCount.setText(data.roomOnliners+"人在线");
        ImageLoad.loadImageCircle(activity,data.roomAvatar,holder.ticketAvatar);
        holder.ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump uses the roomId captured from this bind's ticket data.
                if (activity != null){
                    activity.ticketJump(data.roomId);
                }
            }
        });
        ImageLoad.loadImageBlurRounder(activity,data.roomAvatar,holder.ticketBg);
    }

    /**
     * Only VISIBLE changes to GONE, so an INVISIBLE view is left as it is.
     */
    public void hide(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only GONE changes to VISIBLE, so an INVISIBLE view stays hidden.
     */
    public void show(final View view) {
        if (View.GONE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void showTime(final TextView view, String str) {
        view.setText(str);
        view.setVisibility(View.VISIBLE);
    }

    public void hideTime(final TextView view) {
        // Clears the text as well as hiding the view, so a recycled row cannot show an old header.
        view.setText(null);
        view.setVisibility(View.GONE);
    }

    public long getMessageTime(int position){
        IMMessage   message = list.get(position);
        return message.getTime();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every view once, when the holder is created. Both layouts must contain all these
     * ids, because the setters touch them whatever the message type.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public ImageView avatarImage;
        public RelativeLayout   content;
        public TextView textMessage;
        public TextView time;
        public CheckBox check;
        public ImageView    voice;
        public TextView voiceTime;
        public ImageView    picture;
        public ImageView sticker;

        public CardView ticket;
        public ImageView ticketAvatar;
        public TextView roomName;
        public TextView onlineCount;
        /**
         * Private, but the enclosing adapter can still reach it, because VH is a nested class.
         */
        private ImageView ticketBg;

        public VH(View v) {
            super(v);
            avatarImage = (ImageView) v.findViewById(R.id.iv_avatar);
            content = (RelativeLayout) v.findViewById(R.id.content);
            textMessage = (TextView) v.findViewById(R.id.edit_text);
            time = (TextView) v.findViewById(R.id.time);
            check = (CheckBox) v.findViewById(R.id.check);
            voice = (ImageView) v.findViewById(R.id.voice);
            voiceTime = (TextView) v.findViewById(R.id.voice_time);
            picture = (ImageView) v.findViewById(R.id.picture);

            sticker = (ImageView) v.findViewById(R.id.sticker);

            ticket = (CardView) v.findViewById(R.id.ticket);
            ticketAvatar = (ImageView) v.findViewById(R.id.ticket_avatar);
            roomName = (TextView) v.findViewById(R.id.room_name);
            onlineCount = (TextView) v.findViewById(R.id.room_online);
            ticketBg = (ImageView) v.findViewById(R.id.room_bg);
        }
    }

    /**
     * Intervals in milliseconds, compared with Date.getTime() differences. For example, FIVE_MIN
     * is 5 * 60 * 1000 = 300000.
     */
    private static final int ONE_HOUR = 60 * 60 * 1000;
    private static final int TWO_HOUR = 2 * 60 * 60 * 1000;
    private static final int THIRTY_MIN = 30 * 60 * 1000;
    private static final int FIVE_MIN = 5 * 60 * 1000;
    private static final int TEN_MIN = 10 * 60 * 1000;
}
