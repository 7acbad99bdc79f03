/*
 * Loads two independent pieces for the level screen when it is created: the user's progress under
 * R.id.progress and the level table under R.id.detail. Nothing here orders the two requests, so
 * each setter only forwards its own result to the view, which has to draw each part separately.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterMyLevel;
import cn.com.zalvavia.activity.view.IViewMyLevel;
import cn.com.zalvavia.model.bean.level.LevelConfig;
import cn.com.zalvavia.model.bean.level.LevelProgress;
import cn.com.zalvavia.model.loader.LevelConfigLoader;
import cn.com.zalvavia.model.loader.LevelProgressLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

/**
 * 我的等级: the user's level progress and the level configuration.
 */
public class MyLevelPresenter extends ProgressPresenter<IViewMyLevel> implements IPresenterMyLevel {

    public MyLevelPresenter(AppCompatActivity context, IViewMyLevel view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Distinct loader ids keep the two requests apart.
        restartLoader(R.id.progress, null, new LevelProgressLoader(getContext(), this));
        restartLoader(R.id.detail, null, new LevelConfigLoader(getContext(), this));
    }

    @Override
    public void setLevelConfig(List<LevelConfig> data) {
        getView().setLevelConfig(data);
    }

    @Override
    public void setLevelProgress(LevelProgress data) {
        getView().setLevelProgress(data);
    }
}
