/*
 * Confirmation fragment for cancelling a follow: confirming unfollows the account saved under
 * master_account in shared preferences, clears the saved account and avatar, and notifies the
 * callback with DIALOG_CANCEL_FOLLOW; the other button just dismisses.
 */
package cn.com.zalvavia.dialog;

import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.tools.room.CustomNotificationManager;

import com.module.tools.util.SharedPreferenceUtil;

/**
 * 功能：取消关注
 */

public class RoomCancelFollowDialog extends BaseDialogFragment implements View.OnClickListener {

    public static RoomCancelFollowDialog newInstance() {
        RoomCancelFollowDialog dialog = new RoomCancelFollowDialog();
        return dialog;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_cancle_follow;
    }

    @Override
    public void setDialogCallBack(DialogCallBack callBack) {
        super.setDialogCallBack(callBack);
    }

    @Override
    protected void initLogic(View rootView) {
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel_follow).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_cancel_follow:
                //取消关注
                String oddAccountId = SharedPreferenceUtil.getString("master_account");
                CustomNotificationManager.follow(0, oddAccountId, false);
                SharedPreferenceUtil.saveString("master_account", "");
                SharedPreferenceUtil.saveString("master_avatar", "");
                // The saved values are cleared whether or not a callback is set; the callback only
                // learns that the follow was cancelled, with null data.
                if (callBack != null) {
                    callBack.onDialogViewClick(DIALOG_CANCEL_FOLLOW, null);
                }
                dialog.dismiss();
                break;
        }
    }
}
