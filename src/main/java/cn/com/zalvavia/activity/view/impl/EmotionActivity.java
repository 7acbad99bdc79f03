/*
 * Fills the framework's activity hooks for the emotion page. doSetContentView inflates
 * emotion_activity, doRegisterSubViews registers the back view as a sub-view, and doSetPresenter
 * attaches an EmotionPresenter that is given this activity as both context and view.
 */
package cn.com.zalvavia.activity.view.impl;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterEmotion;
import cn.com.zalvavia.activity.presenter.impl.EmotionPresenter;
import cn.com.zalvavia.activity.view.IViewEmotion;

import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;

/**
 * 情感: the page of the discover entry; its view and presenter have no content yet.
 */
public class EmotionActivity extends ProgressActivity<IPresenterEmotion> implements IViewEmotion {

    @Override
    public void doSetContentView() {
        setContentView(R.layout.emotion_activity);
    }

    @Override
    public void doInitViews() {

    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new EmotionPresenter(this, this));
    }
}
