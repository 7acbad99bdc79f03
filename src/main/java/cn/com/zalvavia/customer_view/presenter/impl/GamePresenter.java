/*
 * Presenter for the game view with no behaviour of its own: both lifecycle hooks are empty, so it
 * only links the activity and view through BasePresenter.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterGame;
import cn.com.zalvavia.customer_view.view.IViewGame;

import com.module.mvpframe.presenter.impl.BasePresenter;

public class GamePresenter extends BasePresenter<IViewGame> implements IPresenterGame {
    public GamePresenter(AppCompatActivity context, IViewGame view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

}
