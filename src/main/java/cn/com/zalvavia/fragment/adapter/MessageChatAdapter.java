package cn.com.zalvavia.fragment.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.glide.ImageLoad;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.didiyun.android.emoji.MoonUtil;
import com.module.tools.im.chat.P2PChatManager;
import com.module.tools.im.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.util.DateUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.ParseException;
import java.util.List;

public class MessageChatAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
    public MessageChatAdapter(int layoutResId, @Nullable List<RecentContact> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecentContact item) {
        // A row is bound only when the contact's user info is found. Otherwise the holder keeps
        // whatever it showed before.
        NimUserInfo userInfo = P2PChatManager.getUserInfo(item.getContactId());
        if (userInfo != null){
            try {
                helper.setText(R.id.tv_name,userInfo.getName())
                        .setText(R.id.tv_content,item.getContent())
                        .setText(R.id.tv_time,getTime(item.getTime()))
                        .setVisible(R.id.tv_unread, item.getUnreadCount() > 0)
                        .setText(R.id.tv_unread, String.valueOf(item.getUnreadCount()));
                ImageLoad.loadImageCircle(mContext,userInfo.getAvatar(),(ImageView)helper.getView(R.id.iv_avatar));

                helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserHomePageActivity.start(mContext, item.getContactId());
                    }
                });


                TextView mTvContent = (TextView) helper.getView(R.id.tv_content);
                // The emoji pass rewrites tv_content after the plain text is set. The attachment
                // labels below must come after it, or the emoji pass would overwrite them.
                MoonUtil.identifyFaceExpressionAndTags(mContext, mTvContent, item.getContent(), -1, 0.45f);
                ////////////////////获取自定义消息类型
                MsgAttachment attachment = item.getAttachment();
                // Custom attachment types 13 and 3 replace the content with a fixed label. Any
                // other type keeps the parsed content.
                if(attachment != null && attachment instanceof CustomAttachment){
                    CustomAttachment customAttachment = (CustomAttachment)attachment;
                    if (customAttachment.type == 13){
                        helper.setText(R.id.tv_content, "贴图消息");

                    }else if(customAttachment.type == 3){
                        helper.setText(R.id.tv_content, "飞机票");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Elapsed time uses integer division, so each bucket covers a half-open range: under 5 min
     * gives "刚刚", 5–9 "5分钟前", 10–29 "10分钟前", 30–59 "30分钟前", and 60–119 "1小时前". For example,
     * 2,700,000 ms is 45 minutes and gives "30分钟前". A timestamp in the future gives a negative
     * difference and shows "刚刚".
     */
    private String getTime(long from) throws ParseException {
        long current = System.currentTimeMillis();
        long differ = current - from;

        if (differ/1000/60<5){
            return  "刚刚";
        }else if (differ/1000/60<10){
            return "5分钟前";
        }else if (differ/1000/60<30){
            return "10分钟前";
        }else if (differ/1000/60/60<1){
            return "30分钟前";
        }else if (differ/1000/60/60<2){
            return "1小时前";
        }else if (differ/1000/60/60<24){
            // The 24-hour test is on elapsed time, not the calendar day. A message from 20 hours
            // ago that falls on yesterday still shows only HH:mm.
            return  DateUtil.dateToString(DateUtil.longToDate(from, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        }else {
            return  DateUtil.dateToString(DateUtil.longToDate(from, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        }

    }
}
