/*
 * Presenter for the emotion screen. It binds the activity and IViewEmotion through
 * ProgressPresenter and leaves intent parsing and start-up empty, so it adds no behaviour of its
 * own.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.presenter.IPresenterEmotion;
import cn.com.zalvavia.activity.view.IViewEmotion;

import com.module.uiframe.presenter.impl.ProgressPresenter;

public class EmotionPresenter extends ProgressPresenter<IViewEmotion> implements IPresenterEmotion {

    public EmotionPresenter(AppCompatActivity context, IViewEmotion view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

}
