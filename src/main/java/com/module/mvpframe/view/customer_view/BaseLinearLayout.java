/*
 * A LinearLayout that acts as an MVP view, passing each lifecycle event to its presenter first and
 * then to each registered sub-view. onCreate inflates content, initialises views, registers
 * sub-views and creates the presenter, in that order, before creating the presenter and the
 * sub-views. It also offers small helpers for view lookup, toasts, inflation and the keyboard. The
 * helpers that inflate or hide the keyboard depend on the activity given through setActivity.
 */
package com.module.mvpframe.view.customer_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.ToastUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 自定义 LinearLayout 基类
 */
public abstract class BaseLinearLayout<P extends IPresenterBase> extends LinearLayout implements IViewBase<P> {

    //variables
    private P mPresenter;
    /**
     * This field is public as well as settable through setActivity, and hide_keyboard reads it
     * directly.
     */
    public AppCompatActivity activity;
    /**
     * This is a set, so duplicate registrations collapse into one and forwarding order is not
     * guaranteed to match registration order.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();


    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setActivity(AppCompatActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public AppCompatActivity getActivity_() {
        return activity;
    }

    /**
     * 【子类可选】注册子View
     */
    public void registerSubView(IViewBase subView) {
        // A sub-view registered after onCreate misses setActivity and onCreate, yet still receives
        // later lifecycle callbacks.
        mSubViews.add(subView);
    }

    /**
     * 【子类可选】注册子Views
     */
    public void doRegisterSubViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        doInflateContentView();
        doInitViews();

        doRegisterSubViews();
        // If doSetPresenter does not call setPresenter, every presenter step below and in later
        // callbacks is skipped.
        doSetPresenter();

        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, data);
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                // The activity is handed down before the sub-view's onCreate, so the sub-view can
                // inflate through it.
                subView.setActivity(getActivity_());
                subView.onCreate(savedInstanceState, data);
            }
        }
    }

    @Override
    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onDestroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    @Override
    public boolean onBackButtonPressed() {
        // The presenter gets the first chance, then the sub-views one by one; the first true ends
        // the search. With no handler, the result is false.
        if (mPresenter != null && mPresenter.onBackButtonPressed()) {
            return true;
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                if (subView.onBackButtonPressed()) {
                    return true;
                }
            }
        }

        return false;
    }


    /*-------------------------------------------------------------------------------------------------*/

    public <T extends View> T find_view(int res_id) {
        // The search covers this view's own subtree, and the generic return type spares callers a
        // cast.
        return findViewById(res_id);
    }

    /**
     * True for null as well as for a zero-length string.
     */
    public boolean is_empty(String str) {
        return TextUtils.isEmpty(str);
    }

    public void toast(String str) {
        ToastUtil.show(str);
    }

    /**
     * inflate
     */
    public void inflate(int resource) {
        // Inflates the layout with this view as root, so its children attach directly here. If
        // setActivity was not called first, getActivity_() is null and this call throws.
        getActivity_().getLayoutInflater().inflate(resource, this);
    }

    /**
     * inflate
     */
    public View inflate(int resource, ViewGroup root) {
        // With a non-null root, the inflated views are attached to it and root is returned. With
        // null, the layout's own top view is returned unattached.
        return getActivity_().getLayoutInflater().inflate(resource, root);
    }

    /**
     * 隐藏键盘
     */
    public void hide_keyboard() {
        // Passes whatever setActivity last stored in the activity field.
        KeyboardUtil.hideKeyboard(activity);
    }

    /**
     * 显示键盘
     */
    public void show_keyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }


    /*-----------------------------------------------------------------------------------------------------------*/
    //abstract

    /** 【必须】实例化 presenter */
    public abstract void doSetPresenter();

    /** 【必须】生成Contentview */
    public abstract void doInflateContentView();

    /** 【初始化 Views】 */
    public abstract void doInitViews();

}
