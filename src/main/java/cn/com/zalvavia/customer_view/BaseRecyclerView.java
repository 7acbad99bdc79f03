/*
 * A RecyclerView that acts as an MVP view, forwarding each lifecycle call first to its presenter,
 * if one is set, and then to every registered sub view. onCreate drives setup in a fixed order:
 * inflate, initialise views, register sub views, set the presenter, then create the presenter and
 * the sub views. A back press is offered to the presenter and then to each sub view until one
 * consumes it.
 */
package cn.com.zalvavia.customer_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseRecyclerView<P extends IPresenterBase> extends RecyclerView implements IViewBase<P> {
    /**
     * Set by the host through setActivity and passed on to sub views in onCreate, so it must be
     * set before onCreate or the sub views receive null.
     */
    AppCompatActivity activity;
    /**
     * A HashSet, so duplicates are ignored and sub views run in no fixed order.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();

    private P mPresenter;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    abstract public void doInflateContentView();

    abstract public void doInitViews();

    abstract public void doSetPresenter();

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public AppCompatActivity getActivity_() {
        return activity;
    }

    public void registerSubView(IViewBase subView) {
        mSubViews.add(subView);
    }

    /**
     * Empty by default; subclasses override it to call registerSubView, and onCreate calls it
     * before wiring up the sub views.
     */
    public void doRegisterSubViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        doInflateContentView();
        doInitViews();
        doRegisterSubViews();
        // Runs after the views exist, so a subclass can build the presenter with them; if it never
        // calls setPresenter, every presenter call is skipped.
        doSetPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState, intent);
        }
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                // Sub views registered after this loop miss setActivity and onCreate but get every
                // later callback.
                subView.setActivity(getActivity_());
                subView.onCreate(savedInstanceState, intent);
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
        // Restore the state of the presenter and the sub views. The list's own state is not in
        // this Bundle: Android restores it through View.onRestoreInstanceState(Parcelable).
        if (null != savedInstanceState) {
            if (mPresenter != null) {
                mPresenter.onRestoreInstanceState(savedInstanceState);
            }
            if (!mSubViews.isEmpty()) {
                for (IViewBase subView : mSubViews) {
                    subView.onRestoreInstanceState(savedInstanceState);
                }
            }
        }
    }

    @Override
    public boolean onBackButtonPressed() {
        // The presenter gets the first chance; with several sub views, which one consumes the
        // press depends on the set's iteration order.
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
}
