/*
 * Shows a bind-account dialog with two choice buttons and a cancel button, all routed to one click
 * handler. A choice reports DIALOG_QQ or DIALOG_WECHAT with null data through the callback held by
 * the base fragment, then the dialog is dismissed.
 */
package cn.com.zalvavia.dialog;

import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;

/**
 * 功能：绑定账号
 */

public class BindDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView qq, wechat;

    public static BindDialog newInstance() {
        BindDialog dialog = new BindDialog();
        return dialog;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_bind;
    }

    @Override
    protected void initLogic(View rootView) {
        qq = rootView.findViewById(R.id.btn_qq);
        wechat = rootView.findViewById(R.id.btn_wechat);
        qq.setOnClickListener(this);
        wechat.setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            // btn_cancel matches no case, so when a callback is set it only reaches the dismiss
            // below.
            switch (v.getId()) {
                case R.id.btn_qq:
                    callBack.onDialogViewClick(DIALOG_QQ, null);
                    break;
                case R.id.btn_wechat:
                    callBack.onDialogViewClick(DIALOG_WECHAT, null);
                    break;
            }
            dialog.dismiss();
        }
    }
}
