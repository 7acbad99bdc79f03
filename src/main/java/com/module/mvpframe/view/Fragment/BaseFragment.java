/*
 * Abstract fragment that serves as an IViewBase and relays lifecycle calls to its presenter and
 * its registered sub views. onCreateView runs the four subclass hooks in a fixed order and then
 * fans out onCreate with the host activity's intent. Each later Android callback goes to the
 * presenter when one is set and then to every sub view. The activity field holds the host, given
 * by a parent through setActivity or taken in onAttach; getActivity_ falls back to getActivity().
 */
package com.module.mvpframe.view.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Set;

/**
 * Fragment 基类
 */
public abstract class BaseFragment<P extends IPresenterBase> extends Fragment implements IViewBase<P> {

    /**
     * Holds the inflated layout. The cast needs the layout's root to be a ViewGroup, otherwise it
     * throws ClassCastException.
     */
    public ViewGroup root;

    //variables
    private P mPresenter;
    /**
     * The host that sub views receive. A parent may set it through setActivity before attach.
     */
    private AppCompatActivity activity;
    /**
     * A HashSet skips duplicate sub views, and their callback order is unspecified.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();

    /**
     * A fragment that no parent registers still knows its host activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps an activity that setActivity supplied earlier.
        if (activity == null && context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    /**
     * Order: inflate, init views, register sub views, create presenter, then onCreate(Bundle,
     * Intent) reaches the presenter and the sub views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = (ViewGroup) doInflateContentView(inflater, container, savedInstanceState);
        doInitViews();
        doRegisterSubViews();
        // doSetPresenter must call setPresenter. Otherwise mPresenter stays null and every relay
        // skips it.
        doSetPresenter();
        // getActivity() is non-null here because the fragment is attached. The intent is the host
        // activity's.
        onCreate(savedInstanceState, getActivity().getIntent());
        return root;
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
        // Returns the activity from setActivity or onAttach when there is one, else the current
        // host from getActivity().
        return activity != null ? activity : (AppCompatActivity) getActivity();
    }

    /**
     * 注册子View; sub views registered after onCreateView get only the later callbacks.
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
            // Each sub view receives the host activity before its own onCreate, so it can use
            // getActivity_ there.
            subView.setActivity(getActivity_());
            subView.onCreate(savedInstanceState, data);
        }
    }

    /**
     * Lifecycle calls reach the presenter before the sub views. A missing presenter is skipped.
     */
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

    /**
     * The presenter and sub views share outState, so their keys must differ.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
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
        // Fragment has no such callback of its own, so this runs only when other code calls it.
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
        // When several sub views would consume the press, only the first one reached in set order
        // is called.
        for (IViewBase subView : mSubViews) {
            if (subView.onBackButtonPressed()) {
                return true;
            }
        }
        return false;
    }

    /*-----------------------------------------------------------------------------------------------------------*/
    //abstract

    /** 把布局加载到container中, 返回刚加载的布局 */
    public abstract View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** 【初始化 Views】 */
    public abstract void doInitViews();

    /** 【子类可选】注册子Views */
    public abstract void doRegisterSubViews();

    /** 【必须】实例化 presenter */
    public abstract void doSetPresenter();
}
