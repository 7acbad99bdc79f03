/*
 * Abstract presenter that keeps the activity and view it was constructed with. Its only non-empty
 * lifecycle step is onCreate, which passes the intent to the subclass's doGetArgsFromIntent.
 * onBackButtonPressed reports the event as not consumed, so BaseFragment goes on to ask its sub
 * views. Subclasses implement doGetArgsFromIntent and override only the hooks they need.
 */
package com.module.mvpframe.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

/**
 * Presenter 基类: lifecycle hooks are empty by default; loaders run on the activity's
 * LoaderManager.
 */
public abstract class BasePresenter<V extends IViewBase> implements IPresenterBase<V> {

    private AppCompatActivity mContext;
    /**
     * setView can replace this view; getView returns whichever view was set last.
     */
    private V mView;

    public BasePresenter(AppCompatActivity context, V view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void setView(V view) {
        mView = view;
    }

    @Override
    public V getView() {
        return mView;
    }

    @Override
    public AppCompatActivity getContext() {
        return mContext;
    }

    /**
     * The intent is handed to doGetArgsFromIntent before anything else.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        // When called from BaseFragment, data is the host activity's intent, not the fragment's
        // arguments.
        doGetArgsFromIntent(data);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackButtonPressed() {
        // False means the back press is not consumed, so the caller keeps asking others.
        return false;
    }

    @Override
    public void initLoader(int loaderId, Bundle args, LoaderManager.LoaderCallbacks loaderCallbacks) {
        // initLoader keeps an existing loader with this id and its old args, unlike restartLoader
        // below.
        mContext.getSupportLoaderManager().initLoader(loaderId, args, loaderCallbacks);
    }

    /**
     * Destroying first means the restart always builds a fresh loader for this id with the new args.
     */
    @Override
    public void restartLoader(int loaderId, Bundle args, LoaderManager.LoaderCallbacks loaderCallbacks) {
        mContext.getSupportLoaderManager().destroyLoader(loaderId);
        mContext.getSupportLoaderManager().restartLoader(loaderId, args, loaderCallbacks);
    }

    @Override
    public void destoryLoader(int loaderId) {
        // The LoaderManager ignores an id that has no loader.
        mContext.getSupportLoaderManager().destroyLoader(loaderId);
    }

    /*-----------------------------------------------------------------------------------------------------------*/
    //abstract

    /** 【必须】读取 intent 中的参数 */
    public abstract void doGetArgsFromIntent(Intent intent);
}
