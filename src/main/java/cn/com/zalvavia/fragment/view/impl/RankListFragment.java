/*
 * Room ranking panel with two radio groups, one for contribution or charm and one for day or week,
 * above a list of entries. Each check change records the new choice for its group and asks the
 * presenter for one of four list kinds; the presenter answers through showRankList. When the panel
 * becomes visible again it reloads the last kind requested. A tap on an entry opens the profile of
 * the user that fits the current ranking, and the close button requires the parent fragment to be
 * a RoomFragment.
 */
package cn.com.zalvavia.fragment.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.fragment.adapter.RankListAdapter;
import cn.com.zalvavia.fragment.presenter.IPresenterRankList;
import cn.com.zalvavia.fragment.presenter.impl.RankListPresenter;
import cn.com.zalvavia.fragment.view.IViewRankList;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;
import cn.com.zalvavia.tools.room.RoomFragment;

import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.fragment.impl.ProgressFragment;

import java.util.List;

/**
 * 房间排行榜
 */
public class RankListFragment extends ProgressFragment<IPresenterRankList> implements IViewRankList, View.OnClickListener, RadioGroup.OnCheckedChangeListener, QuickListAdapter.OnItemClickListener<RankListData> {

    public RadioGroup type;
    public RadioGroup arrange;
    public RecyclerView list;
    public RankListAdapter adapter;
    /**
     * The defaults are contribution and day, which match requestType's initial 0 before any check
     * change.
     */
    public int typeCheckedId = R.id.contribution_list;
    public int arrangeCheckedId = R.id.day_list;
    /**
     * Request codes: 0 is contribution by day, 1 is contribution by week, 2 is charm by day, 3 is
     * charm by week; for example, charm plus week gives 3.
     */
    private int requestType;

    public static RankListFragment newInstance() {
        Bundle args = new Bundle();
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rank_list_fragment, container, false);
    }

    @Override
    public void doInitViews() {
        type = (RadioGroup) find_view(R.id.rank_list_type);
        arrange = (RadioGroup) find_view(R.id.rank_list_arrange);
        list = (RecyclerView) find_view(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity_()));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new RankListAdapter(getActivity_(), true);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Both groups share one listener, which tells them apart only by the checked button id, so
        // ids must be unique across the two groups.
        type.setOnCheckedChangeListener(this);
        arrange.setOnCheckedChangeListener(this);
        find_view(R.id.close).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RankListPresenter(getActivity_(), this));
    }

    @Override
    public void showRankList(List<RankListData> data) {
        adapter.setDatas(data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                ((RoomFragment) getParentFragment()).hideRankList();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the group whose button changed updates its field; the other field keeps its last
        // value, so the pair always describes both selections.
        switch (i) {
            case R.id.contribution_list:
                typeCheckedId = R.id.contribution_list;
                break;
            case R.id.charm_list:
                typeCheckedId = R.id.charm_list;
                break;
            case R.id.day_list:
                arrangeCheckedId = R.id.day_list;
                break;
            case R.id.week_list:
                arrangeCheckedId = R.id.week_list;
                break;
        }
        // Any type other than contribution, meaning charm, takes the code 2 or 3 branch.
        if (typeCheckedId == R.id.contribution_list) {
            switch (arrangeCheckedId) {
                case R.id.day_list:
                    requestType = 0;
                    getPresenter().getRankList(0);
                    break;
                case R.id.week_list:
                    requestType = 1;
                    getPresenter().getRankList(1);
                    break;
            }
        } else {
            switch (arrangeCheckedId) {
                case R.id.day_list:
                    requestType = 2;
                    getPresenter().getRankList(2);
                    break;
                case R.id.week_list:
                    requestType = 3;
                    getPresenter().getRankList(3);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, RankListData data) {
        if (adapter != null) {
            // The profile id comes from the currently checked type, not from the entry:
            // contribution opens userId, and charm opens favorUserId.
            if (typeCheckedId == R.id.contribution_list) {
                UserHomePageActivity.start(getActivity_(), data.userId, UserHomePageActivity.FROM_ROOM);
            } else {
                UserHomePageActivity.start(getActivity_(), data.favorUserId, UserHomePageActivity.FROM_ROOM);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refetches with the stored code; for example, after charm and week were chosen it
            // reloads 3, and before any change it reloads 0.
            getPresenter().getRankList(requestType);
        }
    }
}
