/*
 * Bottom-anchored menu of room actions that closes itself after any tap and forwards most taps to
 * a RoomMoreActionsCallback. show(boolean) records whether gift effects are on and labels the
 * toggle row to offer the opposite. It also reads the role from UserCache each time it opens: only
 * the room creator sees the settings row, and only an admin sees the rename row. A tap on the
 * toggle row passes back the negation of the recorded state, so show must have run for that value
 * to mean anything. The settings row starts RoomSettingActivity itself instead of going through
 * the callback.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.RoomSettingActivity;
import cn.com.zalvavia.tools.UserCache;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;

/**
 * 房间更多按钮
 */
public class RoomMoreActionsDialog extends FullScreenDialog implements View.OnClickListener {

    /**
     * Gift-effect state as of the last show call; the toggle row reports its negation.
     */
    public boolean animation; //true打开, false关闭

    @Nullable
    public RoomMoreActionsCallback callback;

    /**
     * Found in initViews; show rewrites its label on every opening.
     */
    private TextView playPresentAnimation;

    public RoomMoreActionsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_more_actions_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews(View view) {
        playPresentAnimation = find_view(R.id.animation);
        playPresentAnimation.setOnClickListener(this);
        find_view(R.id.host_info).setOnClickListener(this);
        find_view(R.id.room_setting).setOnClickListener(this);
        find_view(R.id.room_name).setOnClickListener(this);
        find_view(R.id.send_ticket).setOnClickListener(this);
        find_view(R.id.quit_room).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
    }

    @Override
    public void show() {
        // Plain show assumes effects are on, so the toggle row offers to turn them off.
        show(true);
    }

    public void show(boolean animation) {
        super.show();
        this.animation = animation;
        if(animation) {
            playPresentAnimation.setText("关闭我的礼物特效");
        }else{
            playPresentAnimation.setText("打开我的礼物特效");
        }

        //房主可进房间设置, 管理员可改房间名
        if(MemberType.CREATOR == UserCache.role){
            find_view(R.id.room_setting).setVisibility(View.VISIBLE);
            find_view(R.id.room_name).setVisibility(View.GONE);
        }else if(MemberType.ADMIN == UserCache.role){
            find_view(R.id.room_setting).setVisibility(View.GONE);
            find_view(R.id.room_name).setVisibility(View.VISIBLE);
        }else{
            // Any other role, including a null role, hides both rows.
            find_view(R.id.room_setting).setVisibility(View.GONE);
            find_view(R.id.room_name).setVisibility(View.GONE);
        }

    }

    public void setCallback(@Nullable RoomMoreActionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: //关闭
                dismiss();
                break;
            case R.id.room_name: //修改房间名字
                // With no callback set, each of these rows only dismisses the dialog.
                if (callback != null) {
                    callback.updateRoomName();
                }
                dismiss();
                break;
            case R.id.host_info: //房主详情
                if (callback != null) {
                    callback.hostInfo();
                }
                dismiss();
                break;
            case R.id.room_setting: //房间设置
                // Without an attached activity the settings screen is not opened, but the dialog
                // still closes.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), RoomSettingActivity.class);
                    getActivity().startActivity(intent);
                }
                dismiss();
                break;
            case R.id.animation: //播放礼物动画
                if (callback != null) {
                    // Example: after show(false) the row reads 打开我的礼物特效, and a tap passes true.
                    callback.setPlayPresentAnimation(!animation);
                }
                dismiss();
                break;
            case R.id.send_ticket: //送小票
                if (callback != null) {
                    callback.sendTicket();
                }
                dismiss();
                break;
            case R.id.quit_room: //退出房间
                if (callback != null) {
                    callback.quitRoom();
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the menu choices; onClick invokes each of these before dismiss().
     */
    public interface RoomMoreActionsCallback {
        void setPlayPresentAnimation(boolean animation);
        void updateRoomName();
        void sendTicket();
        void hostInfo();
        void quitRoom();
    }

}
