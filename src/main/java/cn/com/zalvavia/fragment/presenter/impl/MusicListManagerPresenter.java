/*
 * Shows an editable copy of the music list held by MusicManager. onCreate loads the list and shows
 * it, a result from the search screen adds a track, and delete removes one; every change redraws
 * the view with the same list object. On the way out the list is written back to MusicManager:
 * play saves it, marks save and posts a MusicEvent with the tapped position before finishing the
 * activity. onDestroy then saves and posts a MusicEvent(true, -1) only if play has not already
 * done so.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.view.impl.SearchMusicActivity;
import cn.com.zalvavia.fragment.presenter.IPresenterMusicListManager;
import cn.com.zalvavia.fragment.view.IViewMusicListManager;
import cn.com.zalvavia.model.bean.event.MusicEvent;
import cn.com.zalvavia.model.bean.music.Music;
import cn.com.zalvavia.tools.MusicManager;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicListManagerPresenter extends ProgressPresenter<IViewMusicListManager> implements IPresenterMusicListManager {

    /**
     * Passed to jump_to_for_result and matched again in onActivityResult, so that only the search
     * screen's result adds a track.
     */
    public static final int REQUEST_CODE_ADD_MUSIC = 0;

    /**
     * Holds the list returned by MusicManager.getMusicList; addMusic and delete change it in
     * place, and it is this list that gets saved.
     */
    private List<Music> list;

    /**
     * Set by play after it has saved and posted, so that onDestroy does not save and post a second
     * event.
     */
    private boolean save = false;

    public MusicListManagerPresenter(AppCompatActivity context, IViewMusicListManager view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getMusicList();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        if (!save) {
            MusicManager.getInstance().saveMusicList(list);
            EventBus.getDefault().post(new MusicEvent(true, -1));
        }

        super.onDestroy();
    }

    public void getMusicList() {
        list = MusicManager.getInstance().getMusicList();
        getView().showMusicList(list);
    }

    @Override
    public void jumpToSearchMusic() {
        Intent intent = new Intent(getContext(), SearchMusicActivity.class);
        jump_to_for_result(REQUEST_CODE_ADD_MUSIC, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD_MUSIC: {
                if (Activity.RESULT_OK == resultCode) {
                    // The search screen hands back the chosen track as a Serializable extra under
                    // the key "music".
                    Music music = (Music) data.getSerializableExtra("music");
                    addMusic(music);
                }
                break;
            }
        }
    }

    // 检测查询的歌曲是否存在
    private int exist(List<Music> list, Music music) {
        // Linear scan by id that returns the first matching index, or -1 when there is none; for
        // ids [3, 7] and a track with id 7 it returns 1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == music.id) {
                return i;
            }
        }
        return -1;
    }

    public void addMusic(Music music) {
        if (music == null || list == null) {
            return;
        }
        // A track whose id is already listed is not added again, but the view is still refreshed.
        if (exist(list, music) == -1) {
            list.add(music);
        }
        getView().showMusicList(list);
    }

    @Override
    public void delete(int index, Music music) {
        // Only the upper bound of index is checked, and removal goes by index alone; the music
        // argument is only tested for null.
        if (music == null || list == null || index >= list.size()) {
            return;
        }
        list.remove(index);
        getView().showMusicList(list);
    }

    @Override
    public void play(int position, Music music) {
        MusicManager.getInstance().saveMusicList(list);
        save = true;
        // Unlike onDestroy's (true, -1), this event carries false and the tapped position, and the
        // activity closes right after.
        EventBus.getDefault().post(new MusicEvent(false, position));
        getView().getActivity_().finish();
    }
}
