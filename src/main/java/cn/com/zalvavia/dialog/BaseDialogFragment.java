package cn.com.zalvavia.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.com.zalvavia.R;

/**
 * 底部弹出的 dialog 基类: the layout of getContentViewId fills the screen width at the bottom;
 * clicks are reported to callBack with one of the DIALOG_* ids and their value.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public static final int DIALOG_QQ = 1;
    public static final int DIALOG_WECHAT = 2;
    public static final int DIALOG_GENDER = 3;
    public static final int DIALOG_BIRTH = 4;
    public static final int DIALOG_FOCUS = 5;
    public static final int DIALOG_DRIVER = 6;
    public static final int DIALOG_FOLLOW = 7;
    public static final int DIALOG_BLACK_LIST = 8;
    public static final int DIALOG_CANCEL_FOLLOW = 9;
    public static final int DIALOG_ROOM_SETTING = 10;
    public static final int DIALOG_ROOM_NAME = 11;

    protected DialogCallBack callBack;

    protected Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(getContentViewId(), null);
        dialog = new Dialog(getActivity(), R.style.TransFullDialog);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initLogic(rootView);
        return dialog;
    }

    /**
     * Read at click time, so it may be set after show.
     */
    public void setDialogCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    /** 布局文件 */
    protected abstract int getContentViewId();

    /** 初始化布局中的 views */
    protected abstract void initLogic(View rootView);
}
