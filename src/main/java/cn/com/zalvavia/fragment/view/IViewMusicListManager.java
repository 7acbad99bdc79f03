/*
 * Contract for a screen that displays a list of Music items handed over in a single call.
 */
package cn.com.zalvavia.fragment.view;

import cn.com.zalvavia.fragment.presenter.IPresenterMusicListManager;
import cn.com.zalvavia.model.bean.music.Music;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewMusicListManager extends IViewProgress<IPresenterMusicListManager> {

    void showMusicList(List<Music> data);
}
