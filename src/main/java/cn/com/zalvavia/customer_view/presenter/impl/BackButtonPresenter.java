/*
 * Presenter for a back button. It reads nothing from the intent and does nothing on start, and
 * close finishes the activity returned by getContext.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterBackButton;
import cn.com.zalvavia.customer_view.view.IViewBackButton;

import com.module.mvpframe.presenter.impl.BasePresenter;

public class BackButtonPresenter extends BasePresenter<IViewBackButton> implements IPresenterBackButton {

    public BackButtonPresenter(AppCompatActivity context, IViewBackButton iViewBase) {
        super(context, iViewBase);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void close() {
        getContext().finish();
    }
}
