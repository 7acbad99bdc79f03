/*
 * Gender picker fragment: the close icon dismisses, and each gender button reports DIALOG_GENDER
 * with a fixed gender string to the callback, when one is set, and then dismisses.
 */
package cn.com.zalvavia.dialog;

import android.view.View;

import cn.com.zalvavia.R;

/**
 * 功能：选择性别
 */

public class GenderDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static GenderDialogFragment newInstance() {
        GenderDialogFragment dialog = new GenderDialogFragment();
        return dialog;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_gender;
    }

    @Override
    public void setDialogCallBack(DialogCallBack callBack) {
        super.setDialogCallBack(callBack);
    }

    @Override
    protected void initLogic(View rootView) {
        // Only these three views get this listener, so onClick receives only their ids.
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.btn_male).setOnClickListener(this);
        rootView.findViewById(R.id.btn_female).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_male:
                // The callback is optional; without one the choice is dropped but the dialog still
                // closes.
                if (callBack != null)
                    callBack.onDialogViewClick(DIALOG_GENDER, "男");
                dialog.dismiss();
                break;
            case R.id.btn_female:
                if (callBack != null)
                    callBack.onDialogViewClick(DIALOG_GENDER, "女");
                dialog.dismiss();
                break;
        }
    }
}
