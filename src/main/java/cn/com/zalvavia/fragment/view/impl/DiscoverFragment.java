/*
 * Shows a two-column grid of ads plus four shortcut buttons, and hands every user action to a
 * DiscoverPresenter. doSetPresenter builds the presenter with this fragment as its view, and
 * doInitViews wires the grid adapter and the four buttons with this fragment as the listener. When
 * the presenter calls showAD, the adapter's data is replaced; button and ad-item clicks go back to
 * the presenter's jump methods. showAD and the click handlers use the adapter and presenter, so
 * they depend on doInitViews and doSetPresenter having already run.
 */
package cn.com.zalvavia.fragment.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.fragment.adapter.DiscoverAdapter;
import cn.com.zalvavia.fragment.presenter.IPresenterDiscover;
import cn.com.zalvavia.fragment.presenter.impl.DiscoverPresenter;
import cn.com.zalvavia.fragment.view.IViewDiscover;
import cn.com.zalvavia.model.bean.discover.AD;

import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.fragment.impl.ProgressFragment;

import java.util.List;

public class DiscoverFragment extends ProgressFragment<IPresenterDiscover> implements IViewDiscover, View.OnClickListener, QuickListAdapter.OnItemClickListener<AD> {

    private RecyclerView list;
    private DiscoverAdapter adapter;

    /**
     * The arguments Bundle carries no values; this fragment reads nothing from it.
     */
    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.discover_fragment, container, false);
    }

    @Override
    public void doInitViews() {
        list = (RecyclerView) find_view(R.id.list);
        // Two spans per row, so the ads lay out two across.
        list.setLayoutManager(new GridLayoutManager(getActivity_(),
                2));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new DiscoverAdapter(getActivity_());
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);

        find_view(R.id.rank_list).setOnClickListener(this);
        find_view(R.id.family).setOnClickListener(this);
        find_view(R.id.nearby).setOnClickListener(this);
        find_view(R.id.emotion).setOnClickListener(this);
    }

    /**
     * The adapter is only created in doInitViews, so this must not be called before the views are
     * initialised.
     */
    @Override
    public void showAD(int type, List<AD> datas) {
        adapter.setDatas(type, datas);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new DiscoverPresenter(getActivity_(), this));
    }

    /**
     * A click on a view other than these four ids falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rank_list:
                getPresenter().jumpToRankList();
                break;
            case R.id.family:
                getPresenter().jumpToFamily();
                break;
            case R.id.nearby:
                getPresenter().jumpToNearby();
                break;
            case R.id.emotion:
                getPresenter().jumpToEmotion();
                break;
        }
    }

    /**
     * The tapped AD is handed to the presenter as is; the position and view are not used.
     */
    @Override
    public void onItemClick(View view, int position, AD data) {
        getPresenter().jumpToAD(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
