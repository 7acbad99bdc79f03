/*
 * Presenter contract for IViewMine on IPresenterLoadProfile, adding six no-argument jumps:
 * recharge, sign-up, presents, home-page editing, settings and level.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewMine;

public interface IPresenterMine extends IPresenterLoadProfile<IViewMine> {
    void jumpToRecharge();
    void jumpToSignUp();
    void jumpToMyPresent();
    void jumpToEditHomePage();
    void jumpToSetting();
    void jumpToMyLevel();
}
