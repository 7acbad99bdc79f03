/*
 * A dialog base that inflates a layout supplied by the subclass and stretches its window to full
 * width, with height following the content. Gravity is centred unless a subclass overrides
 * getGravity. Every constructor casts the context to AppCompatActivity, so the dialog must be
 * created from such an activity. Subclasses provide the layout id and set up views in initViews,
 * then use find_view for lookups within that content.
 */
package com.module.mvpframe.view.customer_view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 屏幕的全屏 Dialog 基类
 */
public abstract class FullScreenDialog extends Dialog{

    //variable
    public AppCompatActivity activity;
    public View contentView;


    public FullScreenDialog(@NonNull Context context) {
        super(context);
        setActivity(context);
    }

    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    protected FullScreenDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setActivity(context);
    }

    public void setActivity(Context context) {
        // Throws ClassCastException for any other context, such as an application context.
        activity = (AppCompatActivity) context;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so layout params on the layout's root are ignored; the
        // window attributes below set the size instead.
        contentView = inflater.inflate(getLayoutResourceId(), null);
        setContentView(contentView);
        initViews(contentView);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // These constants come from ViewGroup.LayoutParams, so they match the values the window
        // attributes expect.
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = getGravity();
        dialogWindow.setAttributes(lp);
        // Zero padding and a transparent background remove the default dialog inset and frame, so
        // the content spans the whole width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }


    public int getGravity() {
        return Gravity.CENTER;
    }


    public <T extends View> T find_view(int res_id) {
        // Only valid after onCreate, because contentView is null until then.
        return contentView.findViewById(res_id);
    }

    /*---------------------------------------------------------------------------------------------*/
    //abstract

    /** 布局文件 */
    public abstract int getLayoutResourceId();

    /** init views */
    public abstract void initViews(View contentView);



}
