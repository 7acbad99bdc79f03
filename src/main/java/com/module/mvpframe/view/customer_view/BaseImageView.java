/*
 * An image view that acts as an MVP view, passing each lifecycle event to its own presenter and
 * then to any registered sub-views. onCreate runs the subclass hooks in a fixed order: inflate
 * content, init views, register sub-views, create the presenter. Only after that are the presenter
 * and the sub-views created. setActivity should be called before onCreate, because each sub-view
 * is given getActivity_() and would otherwise receive null. A null presenter is skipped in every
 * callback.
 */
package com.module.mvpframe.view.customer_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Set;

/**
 * 自定义ImageView基类
 */
public abstract class BaseImageView<P extends IPresenterBase> extends AppCompatImageView implements IViewBase<P> {

    //variables
    private P mPresenter;
    AppCompatActivity activity;
    /**
     * Because this is a hash set, a sub-view registered twice is kept once, and the forwarding
     * loops are not guaranteed to follow registration order.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();


    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Sub-views are meant to be added during doRegisterSubViews. A sub-view added after
        // onCreate never gets setActivity or onCreate, but it still receives every later callback.
        mSubViews.add(subView);
    }

    /**
     * 【子类可选】注册子Views
     */
    public void doRegisterSubViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        // Content is inflated before doInitViews, so the lookups made there can find the inflated
        // children.
        doInflateContentView();
        doInitViews();

        doRegisterSubViews();
        // doSetPresenter is expected to call setPresenter. If mPresenter is still null afterwards,
        // the presenter is skipped here and in every later callback.
        doSetPresenter();

        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, data);
        }

        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                // Each sub-view gets this view's activity just before its own onCreate, so
                // getActivity_() already returns it inside that call.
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
        // The back press goes to the presenter first, then to each sub-view. The first one that
        // returns true consumes it and the rest are not asked. False is returned only when none of
        // them handles it.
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


    /*-----------------------------------------------------------------------------------------------------------*/
    //abstract

    /** 【必须】实例化 presenter */
    public abstract void doSetPresenter();

    /** 【必须】生成Contentview */
    public abstract void doInflateContentView();

    /** 【初始化 Views】 */
    public abstract void doInitViews();



}
