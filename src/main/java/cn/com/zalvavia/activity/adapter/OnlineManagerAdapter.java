/*
 * Binds chat-room members into rows for one of two lists, chosen by the public type field: the
 * online list or the manager list. For each member, convert builds a SmallProfile from the JSON
 * stored under the extension key "profile". When that key is absent it builds one from the
 * member's own account, avatar and nickname instead. It then shows or hides the level icon,
 * kick-out and set-manager controls by comparing the viewer's role in UserCache.role with the
 * member's type. Avatar, sign, nickname, role badge and the on-mic marker are filled the same way
 * in both modes.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.user.SmallProfile;
import cn.com.zalvavia.tools.LevelManager;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.tools.network.JsonUtil;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class OnlineManagerAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {

    public static final int TYPE_ONLINE = 0;

    public static final int TYPE_MANAGER = 1;

    /**
     * Read on every bind. setType does not notify the adapter, so rows already on screen keep the
     * old mode until they are rebound.
     */
    public int type = TYPE_ONLINE;

    public void setType(int type) {
        this.type = type;
    }

    public OnlineManagerAdapter(int layoutResId, @Nullable List<ChatRoomMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item) {
        // A null item binds nothing, so a recycled row keeps whatever it showed before.
        if (item != null) {
            SmallProfile smallProfile;
            if (item.getExtension() != null && item.getExtension().get("profile") != null) {
                smallProfile = JsonUtil.getBean((String) item.getExtension().get("profile"),
                        SmallProfile.class);
            } else {
                smallProfile = new SmallProfile();
                // The account must be a decimal integer here, or Integer.valueOf throws
                // NumberFormatException. The profile-JSON branch has no such need.
                smallProfile.id = Integer.valueOf(item.getAccount());
                smallProfile.ico = item.getAvatar();
                smallProfile.nickName = item.getNick();
                // Fallback profiles always get this fixed level name, so in manager mode they map
                // to the same level icon.
                smallProfile.levelName = "青铜";
            }
            // In BaseViewHolder.setGone the boolean means visible: true shows the view and false
            // sets it GONE.
            if (type == TYPE_ONLINE) {
                helper.setGone(R.id.level_icon, false)
                        .setGone(R.id.set_manager, false);
                // NORMAL viewers never see kick-out. For any other viewer it is shown, then hidden
                // again on a creator row, and on an admin row when the viewer is an admin too. A
                // non-admin viewer such as the creator keeps it on admin rows, and every
                // non-NORMAL viewer keeps it on plain members.
                if (MemberType.NORMAL==UserCache.role){
                    helper.setGone(R.id.kick_out,false);
                }else{
                    helper.setGone(R.id.kick_out,true);
                    if (MemberType.CREATOR==item.getMemberType()){
                        helper.setGone(R.id.kick_out,false);
                    }else if (MemberType.ADMIN==item.getMemberType()){
                        if (MemberType.ADMIN==UserCache.role){
                            helper.setGone(R.id.kick_out,false);
                        }
                    }else{
                        helper.setGone(R.id.kick_out,true);
                    }
                }
            } else {
                helper.setGone(R.id.level_icon, true)
                        .setGone(R.id.kick_out, false);
                // The icon resource comes from LevelManager by level name. With no level name the
                // image is left as it was.
                ImageView levelIcon = helper.getView(R.id.level_icon);
                if (smallProfile != null && smallProfile.levelName != null) {
                    int icon = LevelManager.getIcon(smallProfile.levelName);
                    levelIcon.setImageResource(icon);
                }
                // Only a creator viewer gets the set-manager button, and never on the creator's
                // own row. Its label and color switch between revoking and granting admin
                // according to the member's current type.
                if (MemberType.CREATOR==UserCache.role){
                    if (MemberType.CREATOR==item.getMemberType()){
                        helper.setGone(R.id.set_manager,false);
                    }else{
                        helper.setGone(R.id.set_manager,true);
                        if (MemberType.ADMIN==item.getMemberType()){
                            helper.setText(R.id.set_manager,"取消管理");
                            helper.setTextColor(R.id.set_manager,mContext.getResources().getColor(R.color.cancel_manager));
                        }else{
                            helper.setText(R.id.set_manager,"设为管理");
                            helper.setTextColor(R.id.set_manager,mContext.getResources().getColor(R.color.set_manager));
                        }
                    }
                }else{
                    helper.setGone(R.id.set_manager,false);
                }
            }
            // With no profile, the avatar and sign are cleared so the reused row shows nothing old.
            ImageLoad.loadImageCircle(mContext, smallProfile == null ? null : smallProfile.ico,
                    helper.getView(R.id.avatar));
            helper.setText(R.id.sign, smallProfile == null ? null : smallProfile.signName);
            helper.setText(R.id.nick_name, item.getNick());
            ImageView role = helper.getView(R.id.role);
            ImageView mic = helper.getView(R.id.iv_mic);
            // The role badge depends only on the member's type and not on the list mode. Plain
            // members get no badge.
            if (MemberType.CREATOR == item.getMemberType()) {
                role.setVisibility(View.VISIBLE);
                role.setImageResource(R.drawable.room_member_list_role_host);
            } else if (MemberType.ADMIN == item.getMemberType()) {
                role.setVisibility(View.VISIBLE);
                role.setImageResource(R.drawable.room_member_list_role_manager);
            } else {
                role.setVisibility(View.GONE);
            }
            // The mic marker asks NewRoomManager by account at bind time, so it only changes when
            // the row is rebound.
            if (NewRoomManager.getInstance().isOnMic(item.getAccount())){
                mic.setVisibility(View.VISIBLE);
                mic.setImageResource(R.drawable.room_member_list_role_mic);
            }else{
                mic.setVisibility(View.GONE);
            }
            // Registered again on every bind. The host gets these through the adapter's
            // child-click listener and tells them apart by view id.
            helper.addOnClickListener(R.id.item)
                    .addOnClickListener(R.id.set_manager)
                    .addOnClickListener(R.id.kick_out);
        }
    }
}
