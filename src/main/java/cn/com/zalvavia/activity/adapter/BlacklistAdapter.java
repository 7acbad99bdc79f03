/*
 * Binds chat room members into list rows, each showing a circular avatar, the member's nickname
 * and a remove control. Because the remove view is registered as a child click, taps on it reach
 * whatever item child click listener is set on this BaseQuickAdapter.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class BlacklistAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {

    public BlacklistAdapter(int layoutResId, @Nullable List<ChatRoomMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item) {
        ImageView avatar = helper.getView(R.id.avatar);
        ImageLoad.loadImageCircle(mContext, item.getAvatar(), avatar);
        helper.setText(R.id.nick_name, item.getNick());
        helper.addOnClickListener(R.id.remove);
    }
}
