/*
 * View interface tied to IPresenterMusicPlayer: showMusicInfo receives a Music together with a
 * play flag, and playFinish is a no-argument callback.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterMusicPlayer;
import cn.com.zalvavia.model.bean.music.Music;

import com.module.mvpframe.view.IViewBase;

public interface IViewMusicPlayer extends IViewBase<IPresenterMusicPlayer> {

    void showMusicInfo(Music music, boolean play);

    void playFinish();

}
