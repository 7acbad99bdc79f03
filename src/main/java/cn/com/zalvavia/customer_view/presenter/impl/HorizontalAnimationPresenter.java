/*
 * Presenter for the horizontal animation view that carries no logic: both overridden hooks are
 * empty, so it only binds the activity and view through BasePresenter.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterHorizontalAnimation;
import cn.com.zalvavia.customer_view.view.IViewHorizontalAnimation;

import com.module.mvpframe.presenter.impl.BasePresenter;

public class HorizontalAnimationPresenter extends BasePresenter<IViewHorizontalAnimation> implements IPresenterHorizontalAnimation {
    public HorizontalAnimationPresenter(AppCompatActivity context, IViewHorizontalAnimation view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

}
