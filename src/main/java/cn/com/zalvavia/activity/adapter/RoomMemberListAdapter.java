/*
 * Binds NetEase chat-room members into room_member_list_item rows showing avatar, nickname, role
 * icon and signature. Each bind builds a SmallProfile in one of two ways. It parses JSON stored
 * under the member extension's "profile" key, or, when that is missing, it fills one from the
 * member's own account, avatar and nick. Avatar and signature are then read from that profile.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.user.SmallProfile;

import com.module.tools.network.JsonUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class RoomMemberListAdapter extends QuickListAdapter<ChatRoomMember> {
    public RoomMemberListAdapter(AppCompatActivity activity, List<ChatRoomMember> datas) {
        super(activity, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.room_member_list_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<ChatRoomMember> data, int position) {
        ChatRoomMember item = data.get(position);
        SmallProfile profile;
        // This is the fallback when there is no extension map or no profile entry. getAccount must
        // then parse as a decimal int, or Integer.valueOf throws NumberFormatException.
        if(item.getExtension() == null || item.getExtension().get("profile") == null) {
            profile = new SmallProfile();
            profile.id = Integer.valueOf(item.getAccount());
            profile.ico = item.getAvatar();
            profile.nickName = item.getNick();
            // The fallback gets a fixed level name and no signName, so its signature row is set to
            // null.
            profile.levelName = "青铜";
        } else {
            // The entry is cast to String, so a value of any other type throws ClassCastException.
            // The profile == null checks below cover a null result from this branch.
            profile = JsonUtil.getBean((String) item.getExtension().get("profile"), SmallProfile.class);
        }
        ImageView avatar = (ImageView) holder.getView(R.id.avatar);
        ImageLoad.loadImageCircle(activity, profile == null ? null : profile.ico, avatar);
        holder.setText(R.id.nick_name, item.getNick());
        ImageView role = (ImageView) holder.getView(R.id.role);
        if(MemberType.CREATOR == item.getMemberType()) {
            role.setImageResource(R.drawable.room_member_list_role_host);
        } else if(MemberType.ADMIN == item.getMemberType()) {
            role.setImageResource(R.drawable.room_member_list_role_manager);
        } else {
            // Roles are tested in order: creator, then admin, then member level above zero. Every
            // branch sets an image, and resource id 0 clears it, so a reused row keeps no old
            // icon.
            if(item.getMemberLevel() > 0) {
                role.setImageResource(R.drawable.room_member_list_role_mic);
            } else {
                role.setImageResource(0);
            }
        }
        holder.setText(R.id.sign, profile == null ? null : profile.signName);
    }
}
