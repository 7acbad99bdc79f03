package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewMusicPlayer;

import com.module.mvpframe.presenter.IPresenterBase;

/**
 * 音乐播放控制类
 */
public interface IPresenterMusicPlayer extends IPresenterBase<IViewMusicPlayer> {

    /**
     * 播放
     */
    void play();

    /**
     * 播放指定的音乐
     */
    void play(int soundID);

    /**
     * 播放下一首音乐
     */
    void playNext();

    /**
     * 暂停
     */
    void pause();

    /**
     * 停止
     */
    void stop();

    /**
     * 设置播放音量
     */
    void setVolume(int volume);
}
