/*
 * Single-button notice dialog: show(info) displays it and replaces the message when info is
 * non-empty, and the ok button only dismisses. No callback is offered, so callers are not told
 * when it closes.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;

import com.module.mvpframe.view.customer_view.FullScreenDialog;

public class InvalidDialog extends FullScreenDialog implements View.OnClickListener {
    public TextView info;
    public TextView ok;
    public Object data;

    public InvalidDialog(@NonNull Context context) {
        super(context);
    }

    public InvalidDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InvalidDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.confirm_invalid;
    }

    @Override
    public void initViews(View contentView) {
        info = (TextView) find_view(R.id.info);
        ok = (TextView) find_view(R.id.ok);

        ok.setOnClickListener(this);
    }

    /**
     * A null or empty info keeps the layout's text or the message from an earlier show() on this
     * instance.
     */
    public void show(String info) {
        super.show();
        if (!TextUtils.isEmpty(info)) {
            this.info.setText(info);
        }
    }

    @Override
    public void onClick(View view) {
        // Only ok has this listener, so the switch needs a single case.
        switch (view.getId()) {
            case R.id.ok:
                dismiss();
                break;
        }
    }
}
