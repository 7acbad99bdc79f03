/*
 * Runs the family ranking screen. Loading happens once in onCreate (the ranking of type 0 and the
 * data-center right check), and nothing reloads in onStart. getFamilyRankList can be called again
 * with another type, and its results go straight to the view. Choosing a family opens the detail
 * screen, and jumpToDataCenter opens a ranking web page in BrowserActivity.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyRankList;
import cn.com.zalvavia.activity.view.IViewFamilyRankList;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.FamilyDetailActivity;
import cn.com.zalvavia.model.bean.family.FamilyData;
import cn.com.zalvavia.model.loader.FamilyDataCenterRightLoader;
import cn.com.zalvavia.model.loader.FamilyRankListLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class FamilyRankListPresenter extends ProgressPresenter<IViewFamilyRankList> implements IPresenterFamilyRankList {

    public FamilyRankListPresenter(AppCompatActivity context, IViewFamilyRankList iViewFamilyRankList) {
        super(context, iViewFamilyRankList);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getFamilyRankList(0);
        checkDataCenterRight();
    }

    @Override
    public void onStart() {

    }

    /**
     * Last requested ranking type; it stays 0 until another type is requested.
     */
    public int type;

    @Override
    public void getFamilyRankList(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        restartLoader(R.id.family_rank_list, bundle, new FamilyRankListLoader(getContext(), this));
    }

    @Override
    public void setFamilyRankList(List<FamilyData> datas) {
        getView().showFamilyRankList(datas);
    }

    @Override
    public void jumpToFamilyDetail(int familyId) {
        Intent intent = new Intent(getContext(), FamilyDetailActivity.class);
        // The id goes inside an "args" Bundle because FamilyDetailPresenter reads it with
        // getBundleExtra("args").
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        intent.putExtra("args", bundle);
        jump_to(intent);
    }

    public void checkDataCenterRight() {
        // Null args, since the right check needs no family id.
        restartLoader(R.id.check_data_center_right, null, new FamilyDataCenterRightLoader(getContext(), this));
    }

    @Override
    public void setFamilyDataCenterRight(boolean hasFataCenterRight) {
        getView().setFamilyDataCenterRight(hasFataCenterRight);
    }

    @Override
    public void jumpToDataCenter() {
        // Started with startActivity directly rather than jump_to; the page address is the only
        // extra.
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", "https://wap.voiceapp.example/#/familyRanking");
        getContext().startActivity(intent);
    }
}
