/*
 * Activity base for progress-capable views. It keeps the screen on for its lifetime and adds
 * shorthand helpers for view lookup, colors, empty-string checks, toasts, hiding the keyboard,
 * status bar height and layout inflation. Fragment add, show, hide, remove and tag lookup all run
 * through the support FragmentManager.
 */
package com.module.uiframe.view.activity.impl;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.module.mvpframe.view.activity.BaseActivity;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

public abstract class ProgressActivity<P extends IPresenterProgress> extends BaseActivity<P> implements IViewProgress<P> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so the window already carries it when the base
        // class sets up the activity, and the screen stays awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showProgress() {
        // TODO: 实现显示进度的相关操作
    }

    @Override
    public void showProgress(ProgressType progressType) {

    }

    @Override
    public void hideProgress() {
        // TODO: 实现隐藏进度的相关操作
    }

    @Override
    public void hideProgress(ProgressType progressType) {

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find_view(@IdRes int res_id) {
        return (T) findViewById(res_id);
    }

    public int get_color(@ColorRes int res_id) {
        return getResources().getColor(res_id);
    }

    /**
     * True for both null and a zero-length string.
     */
    public boolean is_empty(String string) {
        return TextUtils.isEmpty(string);
    }

    public void toast(String message) {
        ToastUtil.show(message);
    }

    public void hide_keyboard() {
        KeyboardUtil.hideKeyboard(this);
    }

    public int status_bar_height() {
        return StatusBarUtil.getStatusBarHeight();
    }

    /**
     * With a null root the inflated view is not attached, and the XML root's layout parameters are
     * not applied until the caller adds it to a parent.
     */
    public View inflate(@LayoutRes int resource) {
        return getLayoutInflater().inflate(resource, null);
    }

    public void add_fragment(@IdRes int containerViewId,
                             Fragment fragment,
                             String tag) {
        add_fragment(containerViewId, fragment, tag, false);
    }

    /**
     * The tag is what get_fragment later finds it by. When addToBackStack is true, the entry is
     * named "fragment" and a back press reverses the add. commitAllowingStateLoss lets the add run
     * after state is saved, at the cost of possibly losing it on restore.
     */
    public void add_fragment(@IdRes int containerViewId,
                             Fragment fragment,
                             String tag,
                             boolean addToBackStack) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack("fragment");
        }
        transaction.commitAllowingStateLoss();
    }

    public void show_fragment(Fragment fragment) {
        // Unlike add_fragment, these use commit, which throws IllegalStateException if called
        // after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    public void hide_fragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    public void remove_fragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T get_fragment(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

}
