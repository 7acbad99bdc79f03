/*
 * Lists gifts the user received or gave, chosen by a two-tab RadioGroup. A tab change asks the
 * presenter for the matching list, and showMyPresent receives the result. The first result creates
 * the adapter and configures the RecyclerView; later results only swap the data. The income button
 * hands off to the presenter.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.MyPresentAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterMyPresent;
import cn.com.zalvavia.activity.presenter.impl.MyPresentPresenter;
import cn.com.zalvavia.activity.view.IViewMyPresent;
import cn.com.zalvavia.model.bean.present.Present;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

/**
 * 我的礼物
 */
public class MyPresentActivity extends ProgressActivity<IPresenterMyPresent> implements IViewMyPresent, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    public RadioGroup tab;

    public RecyclerView list;
    public MyPresentAdapter adapter;

    private View empty;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.my_present_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        tab = (RadioGroup) find_view(R.id.tab);
        list = (RecyclerView) find_view(R.id.list);

        find_view(R.id.income).setOnClickListener(this);
        tab.setOnCheckedChangeListener(this);
        // Inflated with no parent, so the view stays detached until the adapter attaches it as its
        // empty view in showMyPresent.
        empty = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MyPresentPresenter(this, this));
    }

    @Override
    public void showMyPresent(List<Present> datas) {
        // The RecyclerView has no adapter until the first call, which builds the adapter, attaches
        // the empty view and sets the layout manager. Every later call replaces the data through
        // setNewData, reusing that setup.
        if (adapter == null) {
            adapter = new MyPresentAdapter(R.layout.my_present_item, datas);
            adapter.setEmptyView(empty);
            list.setAdapter(adapter);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setNewData(datas);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the tabs to the type codes the presenter expects: the received tab gives 1 and the
        // given tab gives 2. Any other id is ignored.
        switch (i) {
            case R.id.get:
                getPresenter().getMyPresent(1);
                break;
            case R.id.gave:
                getPresenter().getMyPresent(2);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.income:
                // The income entry is routed through the presenter's showIncome method rather than
                // starting an activity directly.
                getPresenter().showIncome();
                break;
        }
    }
}
