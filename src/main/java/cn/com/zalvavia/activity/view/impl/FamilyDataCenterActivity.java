/*
 * Shows a list of family data entries and hands a tapped entry to the presenter for its detail
 * view. The RecyclerView and its adapter are set up once in doInitViews, and each showFamilyList
 * call from the presenter replaces the adapter's whole data set.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.FamilyDataCenterAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyDataCenter;
import cn.com.zalvavia.activity.presenter.impl.FamilyDataCenterPresenter;
import cn.com.zalvavia.activity.view.IViewFamilyDataCenter;
import cn.com.zalvavia.model.bean.family.FamilyData;

import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

public class FamilyDataCenterActivity extends ProgressActivity<IPresenterFamilyDataCenter> implements IViewFamilyDataCenter, QuickListAdapter.OnItemClickListener<FamilyData> {


    public RecyclerView list;
    public FamilyDataCenterAdapter adapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.family_data_center_activity);
    }

    @Override
    public void doInitViews() {
        list = (RecyclerView) find_view(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created before the presenter can call showFamilyList, which writes to it
        // without a null check.
        adapter = new FamilyDataCenterAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new FamilyDataCenterPresenter(this, this));
    }

    /**
     * The clicked position is not used; only the entry delivered by the adapter is passed on.
     */
    @Override
    public void onItemClick(View view, int position, FamilyData familyData) {
        getPresenter().jumpToFamilyDataDetail(familyData);
    }

    @Override
    public void showFamilyList(List<FamilyData> datas) {
        adapter.setDatas(datas);
    }
}
