/*
 * The mic-seat user dialog in its manager layout. It keeps the parent's show, label and click
 * handling but uses its own layout and leaves the mute and kick-out buttons unwired. It has no
 * constructor that takes a room id, so roomId stays 0 in the notifications sent from the
 * leave-mic, follow and ask-follow rows.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.com.zalvavia.R;

public class RoomUserInfoManagerDialog extends RoomUserInfoHostDialog {

    public RoomUserInfoManagerDialog(@NonNull Context context) {
        super(context);
    }

    public RoomUserInfoManagerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomUserInfoManagerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_user_info_manager_dialog;
    }

    /**
     * Replaces the parent's wiring with every button except mute and kick_out, so those two
     * actions never reach onClick from this layout.
     */
    @Override
    public void initFunctions() {
        find_view(R.id.avatar).setOnClickListener(this);
        find_view(R.id.send_present).setOnClickListener(this);
        find_view(R.id.focus).setOnClickListener(this);
        find_view(R.id.leave_mic).setOnClickListener(this);
        find_view(R.id.follow).setOnClickListener(this);
        find_view(R.id.ask_follow).setOnClickListener(this);
        find_view(R.id.close_seat).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
        find_view(R.id.body).setOnTouchListener(this);
    }

}
