/*
 * Declares a music-list presenter that opens music search and plays or deletes a track, given both
 * its list position and its item.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.fragment.view.IViewMusicListManager;
import cn.com.zalvavia.model.bean.music.Music;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterMusicListManager extends IPresenterProgress<IViewMusicListManager> {

    void jumpToSearchMusic();

    void play(int position,Music music);

    void delete(int position,Music music);

}
