/*
 * Loads the music search list each time the screen starts and passes the loaded list straight to
 * the view. SearchMusicCursorLoader is given this presenter so it can hand results back through
 * setMusics.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterSearcheMusic;
import cn.com.zalvavia.activity.view.IViewSearchMusic;
import cn.com.zalvavia.model.bean.music.Music;
import cn.com.zalvavia.model.loader.SearchMusicCursorLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class SearchMusicPresenter extends ProgressPresenter<IViewSearchMusic> implements IPresenterSearcheMusic {
    public SearchMusicPresenter(AppCompatActivity context, IViewSearchMusic view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        getMusicList();
    }

    public void getMusicList() {
        // No arguments are passed. The R.id.search_music_list id keys this loader, so each onStart
        // asks for it again under the same id.
        restartLoader(R.id.search_music_list, null, new SearchMusicCursorLoader(getContext(), this));
    }

    @Override
    public void setMusics(List<Music> data) {
        getView().showMusics(data);
    }

}
