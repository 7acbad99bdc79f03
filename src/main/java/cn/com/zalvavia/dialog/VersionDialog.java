/*
 * Shows a full-screen confirmation dialog for a version update. show(...) records an id and a
 * payload, displays the dialog and fills in any non-empty texts. Tapping the ok view reports that
 * id and payload to the registered callback, which decides what happens next.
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

/**
 * 版本更新 的确认对话框
 */
public class VersionDialog extends FullScreenDialog implements View.OnClickListener{

    /**
     * Caller-supplied key, stored by show and handed back unchanged in ConfirmDialogCallback.ok.
     */
    public int id;

    public Object data;

    public TextView title;

    public TextView info;

    public TextView ok;

    /**
     * Receives the ok tap; setCallback must be called before the user can tap ok, because onClick
     * invokes it without a check.
     */
    public ConfirmDialogCallback callback;

    public interface ConfirmDialogCallback{

        void ok(int id,Object data);

    }

    public VersionDialog(@NonNull Context context) {
        super(context);
    }

    public VersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VersionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 必须重写 以返回当前对话框视图布局
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.version_dialog;
    }

    /**
     * 必须重写 进行页面元素初始化
     *
     * @param contentView 展示视图布局 传入的是 {@link #getLayoutResourceId()} 返回资源加载进来的 view
     */
    @Override
    public void initViews(View contentView) {
        title=(TextView)find_view(R.id.title);
        info=(TextView)find_view(R.id.info);
        ok=(TextView)find_view(R.id.ok);
        ok.setOnClickListener(this);
    }

    /**
     * Empty or null strings leave the text already in the corresponding view, so passing null for
     * title keeps what the layout or an earlier show put there.
     */
    public void show(int id,String title ,String info, String cancel, String ok,Object data) {
        this.id=id;
        this.data=data;
        super.show();
        if(!TextUtils.isEmpty(title)){
            this.title.setText(title);
        }
        if(!TextUtils.isEmpty(info)){
            this.info.setText(info);
        }
        if(!TextUtils.isEmpty(ok)){
            this.ok.setText(ok);
        }
    }

    public void setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ok:
                // The ok tap does not close the dialog; it switches the message to a
                // background-download notice and relabels the button before notifying the
                // callback.
                info.setText("正在后台下载，请稍后...");
                ok.setText("确定");
                callback.ok(id,data);
                break;
            case R.id.cancel:
               dismiss();
                break;
            default:
                break;
        }
    }
}
