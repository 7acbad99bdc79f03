/*
 * Lists room managers, showing each member's avatar as a circle plus their nickname. The remove
 * button is handed to the host through the child-click listener.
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

public class RoomManagerListAdapter extends BaseQuickAdapter<ChatRoomMember,BaseViewHolder> {

    public RoomManagerListAdapter(int layoutResId, @Nullable List<ChatRoomMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item) {
        ImageView image = helper.getView(R.id.avatar);
        // Uses the member's avatar directly, not an extension profile.
        ImageLoad.loadImageCircle(mContext,item.getAvatar(),image);
        helper.setText(R.id.nick_name,item.getNick());
        // Registered on every bind. The host tells this button apart by its view id.
        helper.addOnClickListener(R.id.remove);
    }
}
