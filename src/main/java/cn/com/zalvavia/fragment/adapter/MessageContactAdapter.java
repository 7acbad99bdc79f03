/*
 * Binds contact rows showing nickname, signature, a circular avatar and a room marker, and sets up
 * the action button and child click listeners according to the from code given at construction.
 */
package cn.com.zalvavia.fragment.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.message.MessageFocus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageContactAdapter extends BaseQuickAdapter<MessageFocus, BaseViewHolder> {

    private int from;

    public MessageContactAdapter(int layoutResId, @Nullable List<MessageFocus> data, int from) {
        super(layoutResId, data);
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageFocus item) {
        helper.setText(R.id.tv_name, item.nickName)
                .setText(R.id.tv_content,item.signName);
        ImageLoad.loadImageCircle(mContext,item.ico,(ImageView)helper.getView(R.id.iv_avatar));
        // The room icon is shown only when the contact has a current room id; its image depends on
        // sex, where "0" picks the male drawable and any other value, including null, the female
        // one.
        helper.setGone(R.id.iv_room,!TextUtils.isEmpty(item.curRoomId));
        if ("0".equals(item.sex)){
            helper.setImageResource(R.id.iv_room,R.drawable.message_homepage_male);
        }else {
            helper.setImageResource(R.id.iv_room,R.drawable.message_homepage_female);
        }
        // from 1 labels the button for giving, 2 or 3 for adding; for other values the button's
        // text and visibility are left untouched.
        if (from == 1){
            helper.setText(R.id.btn_give,"赠送");
            helper.setGone(R.id.btn_give,from == 1 ? true : false);
        }else if (from == 2 || from == 3){
            helper.setText(R.id.btn_give,"添加");
            helper.setGone(R.id.btn_give,(from == 2 || from == 3)? true : false);
        }

        // With from 4 no child clicks are registered, so taps on the avatar, room icon and button
        // reach no item-child listener.
        if (from != 4){
            helper.addOnClickListener(R.id.iv_avatar);
            helper.addOnClickListener(R.id.iv_room);
            helper.addOnClickListener(R.id.btn_give);
        }
    }
}
