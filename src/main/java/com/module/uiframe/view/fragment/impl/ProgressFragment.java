/*
 * Fragment base for progress-capable views that can push its title bar below a translucent status
 * bar. A caller turns the behavior on with fitTranslucentTop before the view is created.
 * onCreateView then picks the title bar, either by the id from getTitleBarId or as the root's
 * first child, and pads its top by the status bar height.
 */
package com.module.uiframe.view.fragment.impl;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.mvpframe.view.Fragment.BaseFragment;
import com.module.tools.util.StatusBarUtil;
import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

public abstract class ProgressFragment<P extends IPresenterProgress> extends BaseFragment<P> implements IViewProgress<P> {
    /**
     * Read only inside onCreateView, so enabling it afterwards has no effect on an existing view.
     */
    boolean fitTranslucentTop = false;

    public void fitTranslucentTop() {
        fitTranslucentTop = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes the base class returns a ViewGroup root.
        ViewGroup parent = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        /**
         * 透明状态栏所造成的遮盖问题的解决
         */
        if (fitTranslucentTop && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup top;
            // A title bar id of 0, the default, means none was given, so the root's first child is
            // used instead.
            if (getTitleBarId() != 0) {
                top = (ViewGroup) parent.findViewById(getTitleBarId());
            } else {
                top = (ViewGroup) parent.getChildAt(0);
            }
            if (top != null) {
                // The title bar's padding is replaced with the root's own padding plus the status
                // bar height on top; with root top padding 0 and a 24px status bar, the title bar
                // gets 24px. This only happens on API 19 and later.
                top.setPadding(parent.getPaddingLeft(), parent.getPaddingTop() + status_bar_height(), parent.getPaddingRight(), parent.getPaddingBottom());
            }
        }
        return parent;
    }

    /**
     * Subclasses override this to name their title bar; the default 0 falls back to the root's
     * first child.
     */
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(ProgressType progressType) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void hideProgress(ProgressType progressType) {

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find_view(@IdRes int res_id) {
        return (T) root.findViewById(res_id);
    }

    public int status_bar_height() {
        return StatusBarUtil.getStatusBarHeight();
    }
}
