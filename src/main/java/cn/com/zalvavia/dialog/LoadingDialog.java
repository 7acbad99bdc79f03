package cn.com.zalvavia.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中: a progress dialog the user can't cancel; dismiss is safe when it isn't showing.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCancelable(false);
    }

    /**
     * Shows the dialog unless the screen is already closing (a window of a finished activity
     * can't be shown).
     */
    public void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show();
    }
}
