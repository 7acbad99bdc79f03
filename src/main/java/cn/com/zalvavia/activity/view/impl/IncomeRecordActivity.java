/*
 * Lists the user's income records in a vertical RecyclerView. The adapter is created empty in
 * doInitViews, and showIncomeRecord, the view callback the presenter calls, later swaps in each
 * batch of records. The back button is registered as a sub-view, and the presenter receives this
 * activity both as context and as its view.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.IncomeRecordAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterIncomeRecord;
import cn.com.zalvavia.activity.presenter.impl.IncomeRecordPresenter;
import cn.com.zalvavia.activity.view.IViewImcomeRecord;
import cn.com.zalvavia.model.bean.income.IncomeRecord;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益记录
 */
public class IncomeRecordActivity extends ProgressActivity<IPresenterIncomeRecord> implements IViewImcomeRecord {

    public RecyclerView list;

    public IncomeRecordAdapter adapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.income_record_activity);
    }

    @Override
    protected void setStatusBar() {
        // Paints the status bar in the primary colour and switches to light mode, so the status
        // bar icons stay readable on that background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        list = (RecyclerView) find_view(R.id.list);

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        // Starts with an empty list so the adapter exists before any data arrives;
        // showIncomeRecord depends on it being non-null.
        adapter = new IncomeRecordAdapter(this, new ArrayList<IncomeRecord>());
        list.setAdapter(adapter);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new IncomeRecordPresenter(this, this));
    }

    @Override
    public void showIncomeRecord(List<IncomeRecord> data) {
        // Every onStart loads page 0 again, so each batch replaces the list.
        adapter.setDatas(data);
    }
}
