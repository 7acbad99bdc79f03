/*
 * View contract. A view holds its presenter and its hosting activity and gets the same lifecycle
 * callbacks as the presenter; the base view classes pass these on to the presenter and to any
 * registered sub-views.
 */
package com.module.mvpframe.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.mvpframe.presenter.IPresenterBase;

/**
 * View接口
 */
public interface IViewBase<P extends IPresenterBase> {

    void setPresenter(P presenter);
    P getPresenter();

    void setActivity(AppCompatActivity activity_);
    AppCompatActivity getActivity_();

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
}
