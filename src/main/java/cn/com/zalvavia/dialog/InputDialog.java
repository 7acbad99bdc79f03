/*
 * Text-entry dialog built like the confirmation dialog: show() stores a caller id and data object,
 * shows the dialog and sets the title, input hint and button labels. Either button returns the id,
 * the data and the trimmed input through InputDialogCallback, clears the field and closes.
 * setCallback must run before a button is clicked.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalvavia.R;

import com.module.mvpframe.view.customer_view.FullScreenDialog;

public class InputDialog extends FullScreenDialog implements View.OnClickListener {
    public TextView title;
    public EditText info;
    public TextView cancel;
    public TextView ok;
    public int id;
    public Object data;
    public InputDialogCallback callback;

    public InputDialog(@NonNull Context context) {
        super(context);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InputDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.input_dialog;
    }

    @Override
    public void initViews(View contentView) {
        title = (TextView) find_view(R.id.title);
        info = (EditText) find_view(R.id.info);
        cancel = (TextView) find_view(R.id.cancel);
        ok = (TextView) find_view(R.id.ok);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * Only the hint is set, never the text, and empty arguments leave labels from an earlier
     * show() in place.
     */
    public void show(int id, String title, String hint, String cancel, String ok, Object data) {
        this.id = id;
        this.data = data;
        // The views assigned in initViews are used right after super.show(), so they must exist by
        // then.
        super.show();
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            this.info.setHint(hint);
        }
        if (!TextUtils.isEmpty(cancel)) {
            this.cancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            this.ok.setText(ok);
        }
    }

    public void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel also reports the typed text; trimming turns "  abc " into "abc" and
                // whitespace-only input into an empty string.
                callback.cancel(id, data,info.getText().toString().trim());
                // Clearing after the callback means the callback still sees the text, while the
                // next show() starts with an empty field.
                info.setText("");
                dismiss();
                break;
            case R.id.ok:
                callback.ok(id, data,info.getText().toString().trim());
                info.setText("");
                dismiss();
                break;
        }
    }


    public interface InputDialogCallback {
        void cancel(int id, Object data, String info);

        void ok(int id, Object data, String info);
    }
}
