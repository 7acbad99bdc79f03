/*
 * Presenter for the global animation view that does nothing yet: intent arguments and onStart are
 * both ignored, and BasePresenter only holds the activity and view.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterGlobalAnimation;
import cn.com.zalvavia.customer_view.view.IViewGlobalAnimation;

import com.module.mvpframe.presenter.impl.BasePresenter;

public class GlobalAnimationPresenter extends BasePresenter<IViewGlobalAnimation> implements IPresenterGlobalAnimation {
    public GlobalAnimationPresenter(AppCompatActivity context, IViewGlobalAnimation view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

}
