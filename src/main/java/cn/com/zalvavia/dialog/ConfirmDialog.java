/*
 * Two-button confirmation dialog: show() stores a caller-chosen id and data object, displays the
 * dialog, then fills in the title, message and button labels. Clicking either button hands the
 * same id and data back through ConfirmDialogCallback, so one callback can serve several
 * confirmations, and then the dialog closes. setCallback must be called before a button is
 * clicked.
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

public class ConfirmDialog extends FullScreenDialog implements View.OnClickListener {
    public TextView title;
    public TextView info;
    public TextView cancel;
    public TextView ok;
    public int id;
    public Object data;
    public ConfirmDialogCallback callback;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.confirm_dialog;
    }

    @Override
    public void initViews(View contentView) {
        title = (TextView) find_view(R.id.title);
        info = (TextView) find_view(R.id.info);
        cancel = (TextView) find_view(R.id.cancel);
        ok = (TextView) find_view(R.id.ok);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * Empty or null strings leave the current text untouched, so a label set by an earlier show()
     * on the same instance stays; e.g. show(1, "A", ...) followed by show(2, null, ...) still
     * shows title A.
     */
    public void show(int id, String title, String info, String cancel, String ok, Object data) {
        this.id = id;
        this.data = data;
        // The texts are written after super.show() using the views found in initViews, so those
        // fields must be assigned by this point.
        super.show();
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
        if (!TextUtils.isEmpty(info)) {
            this.info.setText(info);
        }
        if (!TextUtils.isEmpty(cancel)) {
            this.cancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            this.ok.setText(ok);
        }
    }

    public void setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The callback runs before dismiss() and receives the id and data of the latest show()
        // call.
        switch (view.getId()) {
            case R.id.cancel:
                callback.cancel(id, data);
                dismiss();
                break;
            case R.id.ok:
                callback.ok(id, data);
                dismiss();
                break;
        }
    }


    public interface ConfirmDialogCallback {
        void cancel(int id, Object data);

        void ok(int id, Object data);
    }
}
