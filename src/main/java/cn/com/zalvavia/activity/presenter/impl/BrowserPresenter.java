/*
 * Presenter for an in-app browser: it reads the page address from the launching intent and has the
 * view load it. It can also send the user to the login screen.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.presenter.IpresenterBrowser;
import cn.com.zalvavia.activity.view.IViewBrowser;
import cn.com.zalvavia.activity.view.impl.LoginActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;

public class BrowserPresenter extends ProgressPresenter<IViewBrowser> implements IpresenterBrowser {

    /**
     * Taken from the "url" extra. It is null if the intent did not carry that extra.
     */
    public String url;

    public BrowserPresenter(AppCompatActivity context, IViewBrowser view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        url = intent.getStringExtra("url");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume rather than once in onStart, so coming back to the screen loads
        // the page again.
        getView().load(url);
    }

    @Override
    public void jumpToLogin() {
        jump_to(LoginActivity.class);
    }

}
