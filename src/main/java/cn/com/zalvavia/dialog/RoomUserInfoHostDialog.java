/*
 * Bottom sheet of actions on a user who sits on a mic seat; this layout wires the widest set,
 * including mute and kick out. show(...) stores the seat index, account, mute and follow state and
 * profile, loads the avatar and labels the toggles, while setFocus labels the focus row on its
 * own. A click sends a room notification through CustomNotificationManager, calls the
 * RoomUserInfoDialogCallback, or opens the user's home page, and every path dismisses the dialog.
 * Subclasses reuse this logic with another layout and override initFunctions to wire only their
 * buttons. Any touch on the body area also closes the dialog.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.user.SmallProfile;
import cn.com.zalvavia.tools.room.CustomNotificationManager;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.Set;

/**
 * 麦位上用户信息
 */
public class RoomUserInfoHostDialog extends FullScreenDialog implements View.OnClickListener, View.OnTouchListener {

    public ImageView avatar;
    public TextView muteText;

    /**
     * Stays -1 until show supplies a seat index.
     */
    public int index = -1;
    public String account;
    public boolean mute;
    public SmallProfile profile;
    @Nullable
    public RoomUserInfoDialogCallback callback;
    /**
     * Set only by the (roomId, context) constructor; the other constructors leave it 0. It goes
     * out with the mute, leave-mic, follow and ask-follow notifications.
     */
    private int roomId;
    private TextView focusText;
    private TextView followText;
    /**
     * Set only through setFocus; focus() receives this current state, not its negation.
     */
    private boolean focus;
    /**
     * Avatar URL copied from the profile while the avatar view exists, then handed to sendPresent.
     */
    private String icon;
    private boolean isFollow;

    public RoomUserInfoHostDialog(@NonNull Context context) {
        super(context);

    }

    public RoomUserInfoHostDialog(int roomId, @NonNull Context context) {
        super(context);
        this.roomId = roomId;
    }

    public RoomUserInfoHostDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomUserInfoHostDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public void setCallback(@Nullable RoomUserInfoDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_user_info_host_dialog;
    }

    @Override
    public void initViews(View view) {
        avatar = find_view(R.id.avatar);
        muteText = find_view(R.id.mute_text);
        focusText = find_view(R.id.tv_focus);
        followText = find_view(R.id.tv_follow);
        // Kept separate so subclasses can wire a subset of buttons without finding the shared
        // views again.
        initFunctions();
    }

    public void initFunctions() {
        find_view(R.id.avatar).setOnClickListener(this);
        find_view(R.id.send_present).setOnClickListener(this);
        find_view(R.id.focus).setOnClickListener(this);
        find_view(R.id.leave_mic).setOnClickListener(this);
        find_view(R.id.close_seat).setOnClickListener(this);
        find_view(R.id.follow).setOnClickListener(this);
        find_view(R.id.ask_follow).setOnClickListener(this);
        find_view(R.id.kick_out).setOnClickListener(this);
        find_view(R.id.mute).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
        find_view(R.id.body).setOnTouchListener(this);
    }

    /**
     * profile must be non-null, because its ico is read here and later clicks read its id and
     * nickName.
     */
    public void show(int index, String account, boolean mute, boolean follow, SmallProfile profile) {
        super.show();
        this.index = index;
        this.account = account;
        this.mute = mute;
        this.profile = profile;
        this.isFollow = follow;
        // The null checks cover views that have not been found yet; in that case icon stays unset.
        if (avatar != null) {
            icon = profile.ico;
            ImageLoad.loadImageCircle(MainApplication.getInstance(), profile.ico, avatar);
        }

        if (muteText != null) {
            // Each label names the action that flips the state passed in.
            muteText.setText(mute ? "取消禁言" : "禁言");
        }
        if (followText != null) {
            followText.setText(follow ? "取消跟随TA" : "跟随TA");
        }

    }

    /**
     * The label shows the opposite of isFocus; the focus row later reports this stored value.
     */
    public void setFocus(boolean isFocus) {
        this.focus = isFocus;
        if (focusText != null) {
            focusText.setText(focus ? "取消关注" : "关注");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mute:  //禁言
                // Sends the negation of the mute state given to show, so the row toggles mute.
                CustomNotificationManager.muteUser(roomId, account, !mute);
                dismiss();
                break;
            case R.id.avatar: //展示用户详情
                Intent intent = new Intent(getActivity(), UserHomePageActivity.class);
                // The profile id goes as a string extra, together with the marker for opening from
                // a room.
                intent.putExtra("id", String.valueOf(profile.id));
                intent.putExtra("from", UserHomePageActivity.FROM_ROOM);
                getActivity().startActivity(intent);
                dismiss();
                break;
            case R.id.close: //关闭
                dismiss();
                break;
            case R.id.kick_out: //踢出房间
                if (callback != null) {
                    callback.kickOut(index, account, profile.nickName);
                }
                dismiss();
                break;
            case R.id.focus: //关注用户
                if (callback != null) {
                    callback.focus(account, focus);
                }
                dismiss();
                break;
            case R.id.send_present: //送礼物
                if (callback != null) {
                    callback.sendPresent(index, account, icon);
                }
                dismiss();
                break;
            case R.id.leave_mic: //下麦
                CustomNotificationManager.leaveMic(roomId, index, account);
                dismiss();
                break;
            case R.id.close_seat: //闭麦
                if (callback != null) {
                    callback.closeSeat(index, account);
                }
                dismiss();
                break;
            case R.id.follow:  //跟随
                dismiss();
                // If the target account is in the stored follow_list set, following is refused
                // with a toast.
                Set<String> follow_list = SharedPreferenceUtil.getStringSet("follow_list");
                boolean follow_now = false;
                for (String account_now : follow_list) {
                    if (account_now.equals(account)) {
                        follow_now = true;
                    }
                }
                if (follow_now) {
                    ToastUtil.show("TA已经跟随了你，你不能跟随TA");
                } else {
                    // Sends the toggle and mirrors it locally: following stores the target as
                    // master_account and master_avatar, and unfollowing clears both to empty
                    // strings.
                    CustomNotificationManager.follow(roomId, account, !isFollow);
                    //跟随 , 保存本地
                    if (!isFollow) {
                        SharedPreferenceUtil.saveString("master_account", account);
                        SharedPreferenceUtil.saveString("master_avatar", profile.ico);
                    } else {
                        SharedPreferenceUtil.saveString("master_account", "");
                        SharedPreferenceUtil.saveString("master_avatar", "");
                    }
                    if (callback != null) {
                        // Example: after show with follow=false, a tap sends true, saves the
                        // account and avatar, and calls showMaster(true).
                        callback.showMaster(!isFollow);
                    }
                }
                break;
            case R.id.ask_follow:  //邀请跟随
                dismiss();
                // Inviting is refused when the target is already the stored master_account.
                String account_now = SharedPreferenceUtil.getString("master_account");
                if(account.equals(account_now)){
                    ToastUtil.show("你已经跟随了TA,不能再邀请TA跟随你");
                }else{
                    CustomNotificationManager.askFollow(roomId,account);
                }
                break;
        }
    }

    //关闭Dialog
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch once the dialog is dismissed.
        dismiss();
        return true;
    }


    /**
     * kickOut, sendPresent and closeSeat receive the seat index stored by show.
     */
    public interface RoomUserInfoDialogCallback {
        void focus(String account, boolean focus);

        void showMaster(boolean ismaster);

        void kickOut(int index, String uid, String nick);

        void sendPresent(int index, String account, String avatar);

        void closeSeat(int seat, String uid);
    }

}
