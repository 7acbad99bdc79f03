/*
 * Bottom sheet for the current user's own mic seat. show(int) records the seat index, and the
 * leave row uses that index to take the user off the seat through NewRoomManager before it
 * notifies the callback. Both action rows dismiss the dialog before doing their work.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.mvpframe.view.customer_view.FullScreenDialog;

/**
 * 已在麦位上
 */
public class RoomMyMicDialog extends FullScreenDialog implements View.OnClickListener {

    /**
     * Seat index from the last show(int); it stays 0 if only the inherited show() is used.
     */
    public int index;

    @Nullable
    public RoomMyMicCallback callback;

    public RoomMyMicDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_my_mic_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews(View view) {
        find_view(R.id.my_home_page).setOnClickListener(this);
        find_view(R.id.leave_voice_room).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
    }

    /**
     * Use this rather than the inherited show() so the seat passed to leaveMic is the one tapped.
     */
    public void show(int index) {
        super.show();
        this.index = index;
    }

    public void setCallback(@Nullable RoomMyMicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.my_home_page:
                dismiss();
                if (callback != null) {
                    callback.showMyHomePage();
                }
                break;
            case R.id.leave_voice_room:
                dismiss();
                // The seat is released only while the manager still reports the user on a mic;
                // showleaveMic is invoked either way.
                if (NewRoomManager.getInstance().isOnMic()) {
                    //自己下麦
                    NewRoomManager.getInstance().leaveMic(index);
                }
                if (callback != null) {
                    callback.showleaveMic();
                }
                break;
        }
    }

    public interface RoomMyMicCallback {
        void showMyHomePage();
        void showleaveMic();
    }

}
