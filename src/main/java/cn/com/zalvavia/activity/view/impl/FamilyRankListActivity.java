/*
 * Shows a family ranking list with tabs for this week and last week, pull-to-refresh, and a
 * data-center link that is visible only when the presenter grants the right. Changing tabs records
 * the chosen period in familyDataType and asks the presenter for that list. A refresh reuses the
 * stored period, so it reloads what is on screen. Results come back through showFamilyRankList,
 * which ends the refresh spinner. Tapping a row asks the presenter to open that family's detail by
 * familyId.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.FamilyRankListAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyRankList;
import cn.com.zalvavia.activity.presenter.impl.FamilyRankListPresenter;
import cn.com.zalvavia.activity.view.IViewFamilyRankList;
import cn.com.zalvavia.model.bean.family.FamilyData;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

public class FamilyRankListActivity extends ProgressActivity<IPresenterFamilyRankList> implements IViewFamilyRankList, QuickListAdapter.OnItemClickListener<FamilyData>, RadioGroup.OnCheckedChangeListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public TextView dataCenter;
    public RadioGroup tab;
    public RecyclerView list;
    public FamilyRankListAdapter adapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.famliy_rank_list_activity);

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(FamilyRankListActivity.this);
    }

    @Override
    public void doInitViews() {
        dataCenter = (TextView) find_view(R.id.data_center);
        tab = (RadioGroup) find_view(R.id.tab);
        tab.setOnCheckedChangeListener(FamilyRankListActivity.this);
        swipe_layout = (SwipeRefreshLayout) find_view(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(FamilyRankListActivity.this);
        list = (RecyclerView) find_view(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new FamilyRankListAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        dataCenter.setOnClickListener(FamilyRankListActivity.this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new FamilyRankListPresenter(this, this));
    }

    @Override
    public void showFamilyRankList(List<FamilyData> datas) {
        // Stops the spinner on every delivery, whether the load came from a tab switch or a pull.
        swipe_layout.setRefreshing(false);
        adapter.setDatas(datas);
    }

    @Override
    public void setFamilyDataCenterRight(boolean hasFataCenterRight) {
        // Uses GONE rather than INVISIBLE, so the hidden link takes up no layout space.
        if (hasFataCenterRight) {
            dataCenter.setVisibility(View.VISIBLE);
        } else {
            dataCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Type 0 is this week and 1 is last week. The value is stored before the request, so a
        // later pull-to-refresh reloads the same period. Other ids are ignored.
        switch (i) {
            case R.id.this_week:
                familyDataType = 0;
                getPresenter().getFamilyRankList(0);
                break;
            case R.id.last_week:
                familyDataType = 1;
                getPresenter().getFamilyRankList(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, FamilyData data) {
        // data is the tapped row's FamilyData; only its familyId is sent to the presenter.
        getPresenter().jumpToFamilyDetail(data.familyId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.data_center:
                getPresenter().jumpToDataCenter();
                break;
            default:
                break;
        }
    }

    /**
     * Starts at 0, so a refresh before any tab change loads the this-week list.
     */
    private int familyDataType = 0;
    @Override
    public void onRefresh() {
        getPresenter().getFamilyRankList(familyDataType);
    }
    public SwipeRefreshLayout swipe_layout;
}
