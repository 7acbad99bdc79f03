/*
 * Manages the user's music list: a RecyclerView of tracks plus an empty-state view. A tap on an
 * item passes its position and data to the presenter to play. The empty view and the add button
 * both lead to music search. showMusicList is the view callback that either replaces the adapter's
 * data or clears it and shows the empty state.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.zalvavia.R;
import cn.com.zalvavia.fragment.adapter.MusicListAdapter;
import cn.com.zalvavia.fragment.presenter.IPresenterMusicListManager;
import cn.com.zalvavia.fragment.presenter.impl.MusicListManagerPresenter;
import cn.com.zalvavia.fragment.view.IViewMusicListManager;
import cn.com.zalvavia.model.bean.music.Music;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

/**
 * @describe 音乐列表管理
 */
public class MusicListManagerActivity extends ProgressActivity<IPresenterMusicListManager> implements IViewMusicListManager, View.OnClickListener, QuickListAdapter.OnItemClickListener<Music> {

    private View state;

    public LinearLayout emptyView;
    public RecyclerView list;
    public MusicListAdapter adapter;

    /**
     * Static launcher, so callers need only a Context to open this screen; no extras are attached.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MusicListManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.music_list_manager_fragment);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void doInitViews() {
        state = find_view(R.id.view_statue);
        if (Build.VERSION.SDK_INT >= 19) {
            state.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this)));
        } else {
            state.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }

        emptyView = (LinearLayout) find_view(R.id.empty_view);
        list = (RecyclerView) find_view(R.id.list);

        // The adapter is created with this activity and is also given this activity as its
        // item-click listener, so taps reach onItemClick.
        list.setLayoutManager(new LinearLayoutManager(getActivity_()));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new MusicListAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        emptyView.setOnClickListener(this);
        find_view(R.id.add_music).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MusicListManagerPresenter(this, this));
    }

    /**
     * Forwards both the adapter position and the Music item, so the presenter has the track and
     * its place in the list.
     */
    @Override
    public void onItemClick(View view, int position, Music data) {
        getPresenter().play(position, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Falls through, so tapping either the empty-state view or the add button opens music
            // search.
            case R.id.empty_view:
            case R.id.add_music:
                getPresenter().jumpToSearchMusic();
                break;
        }
    }

    @Override
    public void showMusicList(List<Music> data) {
        // Null and empty input are handled the same way: the adapter's own list is cleared in
        // place and notified, and the empty view is shown. Otherwise setDatas replaces the
        // contents and the empty view is hidden.
        if (data == null || data.size() <= 0) {
            adapter.datas.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setDatas(data);
            emptyView.setVisibility(View.GONE);
        }
    }
}
