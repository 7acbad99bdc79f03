package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterBoomAnimation;
import cn.com.zalvavia.customer_view.view.IViewBoomAnimation;

import com.module.mvpframe.presenter.impl.BasePresenter;

/**
 * Presenter for the boom animation view; both lifecycle hooks shown are empty, so it adds no
 * behavior of its own.
 */
public class BoomAnimationPresenter extends BasePresenter<IViewBoomAnimation> implements IPresenterBoomAnimation {

    public BoomAnimationPresenter(AppCompatActivity context, IViewBoomAnimation iViewBase) {
        super(context, iViewBase);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }
}
