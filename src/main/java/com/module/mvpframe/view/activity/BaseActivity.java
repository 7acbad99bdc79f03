/*
 * Base activity that runs a fixed setup sequence in onCreate and then hands every lifecycle,
 * result, state and back callback first to the presenter and then to each registered sub view. The
 * presenter exists only if the subclass's doSetPresenter calls setPresenter. While it is null,
 * each callback skips it and still reaches the sub views. The sub views share one set, so no
 * callback reaches any of them in a set order.
 */
package com.module.mvpframe.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity 基类
 */
public abstract class BaseActivity<P extends IPresenterBase> extends AppCompatActivity implements IViewBase<P> {

    //variables
    private P mPresenter;
    /**
     * Starts as this activity; setActivity can swap in another, and getActivity_ returns whichever
     * was set last.
     */
    private AppCompatActivity activity = this;
    /**
     * A HashSet, so the same sub view registered twice gets each callback once, and sub views are
     * called in no fixed order.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();

    /**
     * Order: content view, status bar, init views, register sub views, create presenter, then
     * onCreate(Bundle, Intent) reaches the presenter and the sub views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSetContentView();
        setStatusBar();
        doInitViews();
        doRegisterSubViews();
        // A subclass that leaves this empty, as NearbyActivity does, keeps mPresenter null, and
        // every forwarding method below then calls only the sub views.
        doSetPresenter();
        // Runs last, so the presenter and sub views see the content view and the views already set
        // up by doInitViews.
        onCreate(savedInstanceState, getIntent());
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
     * 注册子View; sub views registered after onCreate get only the later callbacks.
     */
    public void registerSubView(IViewBase subView) {
        mSubViews.add(subView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, data);
        }

        for (IViewBase subView : mSubViews) {
            // Each sub view is pointed at this activity before its own onCreate, so that code can
            // already reach the host.
            subView.setActivity(this);
            subView.onCreate(savedInstanceState, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        for (IViewBase subView : mSubViews) {
            subView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        for (IViewBase subView : mSubViews) {
            subView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        for (IViewBase subView : mSubViews) {
            subView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        for (IViewBase subView : mSubViews) {
            subView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // The framework's onDestroy runs before the presenter's, so the presenter tears down after
        // the activity has started its own teardown.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        for (IViewBase subView : mSubViews) {
            subView.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        for (IViewBase subView : mSubViews) {
            subView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter and sub views all write into the same Bundle, so two of them using one key
        // overwrite each other, and the last writer in set order wins.
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
        for (IViewBase subView : mSubViews) {
            subView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
        for (IViewBase subView : mSubViews) {
            subView.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * The presenter is asked first, then the sub views; the first that returns true stops it.
     */
    @Override
    public boolean onBackButtonPressed() {
        if (mPresenter != null && mPresenter.onBackButtonPressed()) {
            return true;
        }
        // When more than one sub view would handle back, which one gets it depends on the set's
        // iteration order.
        for (IViewBase subView : mSubViews) {
            if (subView.onBackButtonPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The screen closes only when nobody handled the back press.
     */
    @Override
    public void onBackPressed() {
        if (!onBackButtonPressed()) {
            super.onBackPressed();
        }
    }

    /** 【可选】状态栏 */
    protected void setStatusBar() {
    }

    /*-----------------------------------------------------------------------------------------------------------*/
    //abstract

    /** 【必须】setContentView */
    public abstract void doSetContentView();

    /** 【初始化 Views】 */
    public abstract void doInitViews();

    /** 【子类可选】注册子Views */
    public abstract void doRegisterSubViews();

    /** 【必须】实例化 presenter */
    public abstract void doSetPresenter();
}
