/*
 * Bottom menu for a chat-room seat, offering invite to seat, mute toggle, lock toggle, take seat
 * and close. show(...) records the seat index and its current mute and lock states and words the
 * two toggle entries to match; onClick uses those saved values, so show must be called before any
 * click. Muting and locking go straight to NewRoomManager, while invite and take go through the
 * optional RoomEmptyMicCallback.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.util.ToastUtil;

public class RoomEmptyMicDialog extends FullScreenDialog implements View.OnClickListener {
    private TextView silenceMic;
    private TextView lockMic;

    private int index;
    /**
     * These are the states captured at show() time; a click sends their inverse, e.g. mute true
     * sends muteMic(index, false).
     */
    private boolean mute;
    private boolean lock;

    @Nullable
    public RoomEmptyMicCallback callback;

    public RoomEmptyMicDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_empty_mic_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews(View contentView) {
        silenceMic = (TextView) find_view(R.id.silence_mic_text);
        lockMic = (TextView) find_view(R.id.lock_mic_text);

        find_view(R.id.embrace_to_mic).setOnClickListener(this);
        find_view(R.id.silence_mic).setOnClickListener(this);
        find_view(R.id.lock_mic).setOnClickListener(this);
        find_view(R.id.take_mic).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
    }

    public void show(int index, boolean mute, boolean lock) {
        // The fields are overwritten on every call, so a click always acts on the values from the
        // latest show().
        super.show();
        this.index = index;
        this.mute = mute;
        this.lock = lock;
        if (mute)
            silenceMic.setText("取消禁麦此座位");
        else
            silenceMic.setText("禁麦此座位");

        if (lock)
            lockMic.setText("取消封锁此座位");
        else
            lockMic.setText("封锁此座位");

    }

    public void setCallback(@Nullable RoomEmptyMicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Every branch dismisses first, so the menu closes even when the callback is null or the
        // seat is taken.
        switch (view.getId()) {
            case R.id.embrace_to_mic:
                dismiss();
                if (callback != null)
                    callback.showRoomMembersList(index);
                break;
            case R.id.silence_mic:
                dismiss();
                NewRoomManager.getInstance().muteMic(index, !mute);
                break;
            case R.id.lock_mic:
                dismiss();
                NewRoomManager.getInstance().lockMic(index, !lock);
                break;
            case R.id.take_mic:
                dismiss();
                // Emptiness is checked at click time, not when the menu opened; an occupied seat
                // gets a toast instead of the callback.
                if (NewRoomManager.getInstance().isMicEmpty(index)) {
                    if (callback != null)
                        callback.takeOrChangeMic(index);
                } else
                    ToastUtil.show("此座位已经有人");
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    public interface RoomEmptyMicCallback {
        void showRoomMembersList(int index);

        void takeOrChangeMic(int index);

    }
}
