/*
 * Controls playback of MusicManager's shared playlist and audio mixing. onStart loads the list and
 * the manager's current index and shows that track; play either resumes a paused track or starts
 * the track at currentIndex. play(index) stores the choice in MusicManager.current and sets
 * isNext, so the next play starts the chosen track rather than resuming. playNext wraps past the
 * last track to index 0. onStart must run before play, playNext or play(index), since they read
 * musicList.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterMusicPlayer;
import cn.com.zalvavia.customer_view.view.IViewMusicPlayer;
import cn.com.zalvavia.model.bean.music.Music;
import cn.com.zalvavia.tools.MusicManager;

import com.module.mvpframe.presenter.impl.BasePresenter;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;

public class MusicPlayerPresenter extends BasePresenter<IViewMusicPlayer> implements IPresenterMusicPlayer {
    public int currentIndex;
    private List<Music> musicList;
    private IRtcEngineEventHandler handler;
    private boolean isFirst = true;
    private boolean isNext = false;
    public MusicPlayerPresenter(AppCompatActivity context, IViewMusicPlayer view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }
    @Override
    public void onStart() {
        musicList = MusicManager.getInstance().getMusicList();
        init();
    }

    public void init() {
        if (musicList != null && !musicList.isEmpty()) {
            currentIndex = MusicManager.getInstance().current;
            // An index left past the end of the list is reset: for example, current 5 with 3
            // tracks becomes 0.
            if (currentIndex > musicList.size() - 1) {
                currentIndex = 0;
            }
            getView().showMusicInfo(musicList.get(currentIndex), MusicManager.getInstance().isPlaying());
        }
    }

    @Override
    public void play() {
        // An empty list sets the manager's status to 0 and shows no track.
        if (musicList.size() > 0) {
            final Music music = musicList.get(currentIndex);
            // Resume a paused track unless a different one was just selected
            if (MusicManager.getInstance().isPaused() && !isNext){
                MusicManager.getInstance().resumeAudioMixing();
            }else{
                isNext = false;
                MusicManager.getInstance().startAudioMixing(music.path);
                // While isFirst is set, MusicManager's stored volume is applied after each new
                // track starts.
                if (isFirst) {
                    MusicManager.getInstance().adjustAudioMixingVolume(MusicManager.getInstance().volume);
                }
            }
            getView().showMusicInfo(music, true);
        } else {
            MusicManager.getInstance().setStatus(0);
            getView().showMusicInfo(null, false);
        }
    }

    @Override
    public void play(int index) {
        musicList = MusicManager.getInstance().getMusicList();
        currentIndex = index;
        // isNext makes play() take the start branch even when paused, so a chosen track does not
        // resume the old one.
        isNext = true;
        MusicManager.getInstance().current = currentIndex;
        play();
    }

    @Override
    public void playNext() {
        // Wraps around: with 3 tracks, index 2 or any larger index goes to play(0).
        if (currentIndex >= musicList.size() - 1) {
            play(0);
        } else {
            play(currentIndex + 1);
        }
    }

    @Override
    public void pause() {
        MusicManager.getInstance().pauseAudioMixing();
    }

    @Override
    public void stop() {
        MusicManager.getInstance().stopAudioMixing();

        // The view is updated only when currentIndex still points into the list.
        if (musicList != null && currentIndex < musicList.size()) {
            getView().showMusicInfo(musicList.get(currentIndex), false);
        }
    }

    @Override
    public void setVolume(int progress) {
        MusicManager.getInstance().adjustAudioMixingVolume(progress);
    }
}
