/*
 * Drives the discover screen. onStart starts three ad loads, for types 0, 1 and 2, each with a new
 * ADLoader built around this presenter. setAD passes a position and its ad list straight to the
 * view. The jump methods open other screens: the named ones through jump_to, and an ad through
 * BrowserActivity with the ad's url.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.EmotionActivity;
import cn.com.zalvavia.activity.view.impl.FamilyRankListActivity;
import cn.com.zalvavia.activity.view.impl.NearbyActivity;
import cn.com.zalvavia.activity.view.impl.RankActivity;
import cn.com.zalvavia.fragment.presenter.IPresenterDiscover;
import cn.com.zalvavia.fragment.view.IViewDiscover;
import cn.com.zalvavia.model.bean.discover.AD;
import cn.com.zalvavia.model.loader.ADLoader;
import cn.com.zalvavia.model.loader.LoaderStartOffset;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;
import java.util.Random;

public class DiscoverPresenter extends ProgressPresenter<IViewDiscover> implements IPresenterDiscover {

    public DiscoverPresenter(AppCompatActivity context, IViewDiscover view) {
        super(context, view);
    }

    /**
     * Holds the last requested ad type. It is -1 before any load, and 2 after onStart, because
     * getADList runs for 0, 1 and 2 in that order.
     */
    public int type = -1;

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        getADList(0);
        getADList(1);
        getADList(2);
    }

    public void getADList(int index) {
        this.type = index;
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        // Each load's id is LoaderStartOffset.AD plus a random value from 0 to 9999, so the three
        // restarts usually run under different ids instead of replacing one another. The type
        // travels in the bundle under "type".
        restartLoader(LoaderStartOffset.AD + (new Random().nextInt(10000)), bundle, new ADLoader(getContext(), this));
    }

    @Override
    public void setAD(int position, List<AD> data) {
        getView().showAD(position, data);
    }


    @Override
    public void jumpToAD(AD data) {
        // The ad's url reaches BrowserActivity as the "url" extra, and the intent is started
        // directly on the context.
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", data.url);
        getContext().startActivity(intent);
    }

    @Override
    public void jumpToRankList() {
        jump_to(RankActivity.class);
    }

    @Override
    public void jumpToFamily() {
        jump_to(FamilyRankListActivity.class);
    }

    @Override
    public void jumpToNearby() {
        jump_to(NearbyActivity.class);
    }

    @Override
    public void jumpToEmotion() {
        jump_to(EmotionActivity.class);
    }
}
