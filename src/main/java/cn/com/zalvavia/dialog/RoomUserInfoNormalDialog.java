/*
 * The mic-seat user dialog in its layout for a regular user. It reuses the parent's handlers, but
 * the only rows it wires are avatar, gift, focus, follow, invite-to-follow and close. No
 * constructor here sets a room id, so the follow notifications carry roomId 0.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.com.zalvavia.R;

/**
 * 麦位上普通用户信息
 */
public class RoomUserInfoNormalDialog extends RoomUserInfoHostDialog {

    public RoomUserInfoNormalDialog(@NonNull Context context) {
        super(context);
    }

    public RoomUserInfoNormalDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomUserInfoNormalDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_user_info_normal_dialog;
    }

    /**
     * Leaves out leave_mic, close_seat, mute and kick_out, so none of the seat-management actions
     * can be reached from this layout.
     */
    @Override
    public void initFunctions() {
        find_view(R.id.avatar).setOnClickListener(this);
        find_view(R.id.send_present).setOnClickListener(this);
        find_view(R.id.focus).setOnClickListener(this);
        find_view(R.id.follow).setOnClickListener(this);
        find_view(R.id.ask_follow).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
        find_view(R.id.body).setOnTouchListener(this);
    }

}
