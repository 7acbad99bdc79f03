/*
 * Shows the current track's title, a play/pause checkbox and a volume seek bar, and turns clicks,
 * checkbox changes and bus events into calls on an IPresenterMusicPlayer that does the playback.
 * The view registers itself on the default EventBus in onCreate and unregisters in onDestroy, so
 * the two @Subscribe handlers only fire between those calls. A finished-track event moves to the
 * next track on the UI thread. A music event may start a just-added track. Starting playback by
 * checkbox or by event requires NewRoomManager to report the user on mic; otherwise a toast is
 * shown.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.MusicListManagerActivity;
import cn.com.zalvavia.customer_view.presenter.IPresenterMusicPlayer;
import cn.com.zalvavia.customer_view.presenter.impl.MusicPlayerPresenter;
import cn.com.zalvavia.customer_view.view.IViewMusicPlayer;
import cn.com.zalvavia.model.bean.event.MusicEvent;
import cn.com.zalvavia.model.bean.event.MusicFinishEvent;
import cn.com.zalvavia.model.bean.music.Music;
import cn.com.zalvavia.tools.MusicManager;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.mvpframe.view.customer_view.BaseRelativeLayout;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayerView extends BaseRelativeLayout<IPresenterMusicPlayer> implements
        IViewMusicPlayer, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {

    public TextView name;
    public SeekBar seek;
    public CheckBox playOrPause;

    public MusicPlayerView(Context context) {
        super(context);
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Registration is what lets onMusicFinish and onMusicEvent receive events; it must be
        // paired with the unregister in onDestroy so the bus stops referencing this view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doInflateContentView() {
        inflate(R.layout.music_player_view);
    }

    @Override
    public void doInitViews() {
        // These fields stay null until doInitViews runs, and showMusicInfo and every listener
        // below dereference them.
        name = find_view(R.id.name);
        seek = find_view(R.id.seek);
        playOrPause = find_view(R.id.play_or_pause);
        find_view(R.id.music_sound_small).setOnClickListener(this);
        find_view(R.id.music_sound_big).setOnClickListener(this);
        find_view(R.id.music_next).setOnClickListener(this);
        find_view(R.id.music_list).setOnClickListener(this);
        playOrPause.setOnCheckedChangeListener(this);
        // Every progress change goes to setVolume, including the programmatic ones made by the
        // volume buttons.
        seek.setOnSeekBarChangeListener(this);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MusicPlayerPresenter(getActivity_(), this));
    }

    @Override
    public void showMusicInfo(Music music, boolean isPlaying) {
        // Changing the checkbox here fires onCheckedChanged whenever the state actually flips. So
        // unchecking also calls pause() on the presenter, and checking calls play() if the user is
        // on mic and MusicManager reports nothing playing.
        if (music == null) {
            name.setText("暂无音乐");
            playOrPause.setChecked(false);
        } else {
            Logger.e("====>" + music.title);
            name.setText(music.title);
            if (isPlaying) {
                playOrPause.setChecked(true);
            } else {
                playOrPause.setChecked(false);
            }
        }
    }

    @Override
    public void playFinish() {
        // A subscriber with no thread mode runs on the posting thread, so playNext is moved onto
        // the UI thread before it touches the presenter and views.
        getActivity_().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playNext();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_sound_small:
                // Volume steps by 10 and is clamped at both ends, for example 5 becomes 0 and 95
                // becomes 100. setProgress then reaches setVolume through onProgressChanged.
                seek.setProgress(Math.max(0, seek.getProgress() - 10));
                break;
            case R.id.music_sound_big:
                seek.setProgress(Math.min(100, seek.getProgress() + 10));
                break;
            case R.id.music_next:
                playNext();
                break;
            case R.id.music_list:
                MusicListManagerActivity.start(getActivity_());
                break;
            default:
                break;
        }
    }

    public void playNext() {
        getPresenter().playNext();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checking only starts playback when nothing is already playing, so re-checking does not
        // restart the current track.
        if (checked) {
            // 选中
            if (NewRoomManager.getInstance().isOnMic()) {
                if (!MusicManager.getInstance().isPlaying()) {
                    getPresenter().play();
                }
            } else {
                ToastUtil.show("上麦才可以播放音乐");
                // Reverting the check fires this listener again with false, so pause() is also
                // sent to the presenter.
                playOrPause.setChecked(false);
            }
        } else {
            // 取消选中
            getPresenter().pause();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The user-initiated flag is ignored, so any progress value is applied as the volume.
        getPresenter().setVolume(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Subscribe
    public void onMusicFinish(MusicFinishEvent event) {
        playFinish();
    }

    @Subscribe
    public void onMusicEvent(MusicEvent music) {
        // While a ringtone is playing, an event only switches the ringtone status off and starts
        // no track. A refresh event with position -1 is ignored here. Any other event shows the
        // on-mic toast when the user is off mic. Only a non-refresh event with a real position
        // plays that position.
        if (music == null) {
            return;
        }
        // 当前是否在播放铃声
        if (MusicManager.getInstance().isPLaySound()) {
            // 关闭铃声
            MusicManager.getInstance().setSoundPlayStatue(false);
        } else {
            if (music.refresh && music.position == -1) {
                // 不用在这里处理
            } else {
                // A refresh event with a position other than -1 still reaches this check, but it
                // only ever leads to the toast, never to play.
                if (!NewRoomManager.getInstance().isOnMic()) {
                    ToastUtil.show("上麦才可以播放音乐");
                } else if (!music.refresh && music.position != -1) {
                    // 加入一首歌后立即播放这首歌
                    getPresenter().play(music.position);
                }
            }
        }
    }
}
