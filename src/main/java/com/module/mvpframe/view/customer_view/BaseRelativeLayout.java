/*
 * A RelativeLayout that acts as an MVP view, forwarding each lifecycle event to its presenter and
 * then to its registered sub-views. onCreate calls the subclass hooks in a fixed order (inflate,
 * init views, register sub-views, set presenter) before the presenter's and the sub-views' own
 * onCreate. Helpers for lookups, toasts, inflation and the keyboard go through the activity stored
 * by setActivity, so that must be set before onCreate or the inflate helpers.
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
import android.widget.RelativeLayout;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.ToastUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 自定义 RelativeLayout 基类
 */
public abstract class BaseRelativeLayout<P extends IPresenterBase> extends RelativeLayout implements IViewBase<P> {

    //variables
    private P mPresenter;
    /**
     * This field is publicly writable as well as set through setActivity, and the keyboard helper
     * reads it without a getter.
     */
    public AppCompatActivity activity;
    /**
     * Because this is a hash set, a view registered twice receives each callback once, in an order
     * that need not match registration.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();


    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Registration belongs in doRegisterSubViews. Views added after onCreate skip setActivity
        // and onCreate but still get every later callback.
        mSubViews.add(subView);
    }

    /**
     * 【子类可选】注册子Views
     */
    public void doRegisterSubViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        // Inflation comes first so that doInitViews can find the child views.
        doInflateContentView();
        doInitViews();

        doRegisterSubViews();
        // This hook should call setPresenter. Without a presenter, every presenter call here and
        // in later callbacks is skipped.
        doSetPresenter();

        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, data);
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                // Each sub-view receives this view's activity right before its own onCreate runs.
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
        // The presenter is asked first, then each sub-view, stopping at the first that returns
        // true. The method returns false when nobody handles the press.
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
        // The lookup is limited to this view's children, and the result is cast to whatever type
        // the caller expects.
        return findViewById(res_id);
    }

    public boolean is_empty(String str) {
        // Treats null and a zero-length string alike as empty.
        return TextUtils.isEmpty(str);
    }

    public void toast(String str) {
        ToastUtil.show(str);
    }

    /**
     * inflate
     */
    public void inflate(int resource) {
        // Inflates the layout directly into this view. getActivity_() must be non-null here, or
        // the call throws.
        getActivity_().getLayoutInflater().inflate(resource, this);
    }

    /**
     * inflate
     */
    public View inflate(int resource, ViewGroup root) {
        // A non-null root receives the inflated views and is returned. A null root gives back the
        // unattached top view of the layout.
        return getActivity_().getLayoutInflater().inflate(resource, root);
    }

    /**
     * 隐藏键盘
     */
    public void hide_keyboard() {
        // Hands the activity field straight to the keyboard utility.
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
