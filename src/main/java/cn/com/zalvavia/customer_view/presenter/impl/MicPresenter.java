/*
 * Presenter for the mic view with no logic: it ignores intent arguments and does nothing on start,
 * serving only to bind the activity and view through BasePresenter.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterMic;
import cn.com.zalvavia.customer_view.view.IViewMic;

import com.module.mvpframe.presenter.impl.BasePresenter;

public class MicPresenter extends BasePresenter<IViewMic> implements IPresenterMic {

    public MicPresenter(AppCompatActivity context, IViewMic view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

}
