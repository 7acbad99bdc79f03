/*
 * Presenter contract for this MVP setup. A presenter is bound to a view, exposes the hosting
 * activity, and mirrors the lifecycle callbacks that the base views forward to it. It also manages
 * loaders by id, and BaseLoader calls back into it to destroy itself after finishing.
 */
package com.module.mvpframe.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;

import com.module.mvpframe.view.IViewBase;

/**
 * Presenter接口
 */
public interface IPresenterBase<V extends IViewBase> {
    void setView(V view);

    V getView();

    AppCompatActivity getContext();

    void onCreate(Bundle savedInstanceState, Intent data);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onSaveInstanceState(Bundle outState);
    void onRestoreInstanceState(Bundle savedInstanceState);
    boolean onBackButtonPressed();

    /* loader */
    void initLoader(int loaderId, Bundle args, LoaderManager.LoaderCallbacks loaderCallbacks);
    void restartLoader(int loaderId, Bundle args, LoaderManager.LoaderCallbacks loaderCallbacks);
    void destoryLoader(int loaderId);
}
