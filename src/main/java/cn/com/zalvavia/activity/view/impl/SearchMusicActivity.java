/*
 * Lists music returned by the presenter and returns whichever track the user taps. doInitViews
 * prepares an empty list and adapter, and the presenter fills it through showMusics. A tap puts
 * the chosen Music in the "music" extra of a RESULT_OK intent and closes the screen.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.SearchMusicAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterSearcheMusic;
import cn.com.zalvavia.activity.presenter.impl.SearchMusicPresenter;
import cn.com.zalvavia.activity.view.IViewSearchMusic;
import cn.com.zalvavia.model.bean.music.Music;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

public class SearchMusicActivity extends ProgressActivity<IPresenterSearcheMusic> implements IViewSearchMusic, QuickListAdapter.OnItemClickListener<Music> {
    /**
     * Created in doInitViews; showMusics needs the adapter to exist by the time the presenter
     * delivers data.
     */
    public RecyclerView list;
    public SearchMusicAdapter adapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.search_music_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.BLACK, 1);
    }

    @Override
    public void doInitViews() {
        list = find_view(R.id.list);

        list.setLayoutManager(new LinearLayoutManager(getActivity_()));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchMusicAdapter(getActivity_());
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new SearchMusicPresenter(getActivity_(), this));
    }

    @Override
    public void showMusics(List<Music> data) {
        // Replaces the whole list with the new data.
        adapter.setDatas(data);
    }

    @Override
    public void onItemClick(View view, int position, Music data) {
        Intent intent = new Intent();
        // The caller reads the tapped track from the "music" extra.
        intent.putExtra("music", data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
