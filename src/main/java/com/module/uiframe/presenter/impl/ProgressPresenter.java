/*
 * Presenter base for views of type IViewProgress, exposing its context as an AppCompatActivity.
 * All navigation, whether starting a screen, starting one for a result, or finishing, goes through
 * that activity. It also adds shorthand wrappers for string resources and toasts.
 */
package com.module.uiframe.presenter.impl;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import com.module.mvpframe.presenter.impl.BasePresenter;
import com.module.tools.util.StringUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

/**
 * 和进度提示相关的Presenter (保证所操作的View都为 IViewProgress 的子类)
 */

public abstract class ProgressPresenter<V extends IViewProgress> extends BasePresenter<V> implements IPresenterProgress<V> {
    public ProgressPresenter(AppCompatActivity context, V view) {
        super(context, view);
    }

    @Override
    public void close() {
        // Finishes the host activity rather than only detaching the presenter.
        getContext().finish();
    }

    @Override
    public AppCompatActivity getContext() {
        return super.getContext();
    }

    public String get_str(@StringRes int string_id) {
        return StringUtil.getString(string_id);
    }

    public void toast(String message) {
        ToastUtil.show(message);
    }

    public void jump_to(Intent intent) {
        getContext().startActivity(intent);
    }

    public void jump_to(Class clazz) {
        getContext().startActivity(new Intent(getContext(), clazz));
    }

    public void jump_to_for_result(int request_code, Intent intent) {
        // The result is delivered to the host activity's onActivityResult under request_code, not
        // to this presenter.
        getContext().startActivityForResult(intent, request_code);
    }

    /**
     * The new screen is started before finish, so the current activity leaves the back stack and
     * pressing back does not return to it.
     */
    public void jump_to_and_close(Class clazz) {
        getContext().startActivity(new Intent(getContext(), clazz));
        getContext().finish();
    }

}
