package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterBanner;
import cn.com.zalvavia.customer_view.view.IViewBanner;

import com.module.mvpframe.presenter.impl.BasePresenter;

/**
 * Banner presenter with empty intent handling and an empty onStart, so it only ties an IViewBanner
 * to its activity.
 */
public class BannerPresenter extends BasePresenter<IViewBanner> implements IPresenterBanner {

    public BannerPresenter(AppCompatActivity context, IViewBanner iViewBase) {
        super(context, iViewBase);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }
}
