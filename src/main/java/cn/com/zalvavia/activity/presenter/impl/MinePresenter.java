/*
 * Backs the "mine" screen. Every onStart reloads the profile with UserProfileLoader, and
 * setUserInfo refreshes the shared UserCache.userInfo before showing it. The other methods are
 * plain navigation, two of them into the in-app browser with a fixed page address.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterMine;
import cn.com.zalvavia.activity.view.IViewMine;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.EditHomePageActivity;
import cn.com.zalvavia.activity.view.impl.MyLevelActivity;
import cn.com.zalvavia.activity.view.impl.MyPresentActivity;
import cn.com.zalvavia.activity.view.impl.SettingActivity;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.model.loader.UserProfileLoader;
import cn.com.zalvavia.tools.UserCache;

import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * 我的: the own profile, loaded on every start so it is current after editing, and the entries
 * of the page.
 */
public class MinePresenter extends ProgressPresenter<IViewMine> implements IPresenterMine {

    public MinePresenter(AppCompatActivity context, IViewMine view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        restartLoader(R.id.info, null, new UserProfileLoader(getContext(), this));
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // The cache is overwritten before display, so other readers of UserCache see the same
        // profile as this screen.
        UserCache.userInfo = userInfo;
        getView().showProfile(userInfo);
    }

    @Override
    public void jumpToRecharge() {
        jumpToWeb("https://wap.voiceapp.example/#/recharge");
    }

    @Override
    public void jumpToSignUp() {
        jumpToWeb("https://wap.voiceapp.example/#/signIn");
    }

    /**
     * Both web entries go through BrowserActivity with the page under the "url" extra, the same
     * key ServiceActivity puts its page under.
     */
    private void jumpToWeb(String url) {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", url);
        jump_to(intent);
    }

    @Override
    public void jumpToMyPresent() {
        jump_to(MyPresentActivity.class);
    }

    @Override
    public void jumpToEditHomePage() {
        jump_to(EditHomePageActivity.class);
    }

    @Override
    public void jumpToSetting() {
        jump_to(SettingActivity.class);
    }

    @Override
    public void jumpToMyLevel() {
        jump_to(MyLevelActivity.class);
    }
}
