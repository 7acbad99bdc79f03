/*
 * Presenter for a family data screen that fetches the user's family list with no arguments and
 * hands the result straight to the view. Intent arguments, start-up and detail navigation are left
 * empty, so loading happens only when getMyFamilyList is called.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyDataCenter;
import cn.com.zalvavia.activity.view.IViewFamilyDataCenter;
import cn.com.zalvavia.model.bean.family.FamilyData;
import cn.com.zalvavia.model.loader.MyFamilyListLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class FamilyDataCenterPresenter extends ProgressPresenter<IViewFamilyDataCenter> implements IPresenterFamilyDataCenter {

    public FamilyDataCenterPresenter(AppCompatActivity context, IViewFamilyDataCenter iViewFamilyDataCenter) {
        super(context, iViewFamilyDataCenter);
    }


    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    /**
     * Passes null args because the list loader needs no family id; the loader is given this
     * presenter, whose setFamilyList forwards the list.
     */
    public void getMyFamilyList() {
        restartLoader(R.id.my_family_list, null, new MyFamilyListLoader(getContext(), this));
    }

    @Override
    public void setFamilyList(List<FamilyData> datas) {
        getView().showFamilyList(datas);
    }

    @Override
    public void jumpToFamilyDataDetail(FamilyData data) {

    }
}
