/*
 * Keeps one shared player state for music mixed into the room's audio engine, and stores the music
 * list as JSON in shared preferences. The start, pause, resume and stop methods call the engine
 * obtained from NewRoomManager and move status between STATUS_INIT, STATUS_PLAYING and
 * STATUS_PAUSE. Pause acts only while playing, resume only while paused, and stop only when not
 * idle, so repeated calls to them are ignored.
 */
package cn.com.zalvavia.tools;

import android.text.TextUtils;

import cn.com.zalvavia.model.bean.music.Music;
import cn.com.zalvavia.model.bean.music.MusicList;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {

  public static final int STATUS_INIT = 0;
  public static final int STATUS_PLAYING = 1;
  public static final int STATUS_PAUSE = 2;

  private static MusicManager instance;

  public static MusicManager getInstance() {
    if (instance == null) {
      instance = new MusicManager();
    }

    return instance;
  }

  private int status = STATUS_INIT;


  /**
   * Remembered mixing volume, applied on every startAudioMixing.
   */
  public int volume = 20;

  public List<Music> getMusicList() {
    List<Music> musicList = new ArrayList<>();
    // A missing or empty entry yields a new empty list; otherwise the parsed data list is returned
    // as is.
    String json = SharedPreferenceUtil.getString("music");
    if (!TextUtils.isEmpty(json)) {
      MusicList musicList1 = JsonUtil.getBean(json, MusicList.class);
      musicList = musicList1.data;
    }
    return musicList;
  }

  public void saveMusicList(List<Music> data) {
    // A null list is ignored, so passing null never clears the stored list.
    if (data != null) {
      MusicList musicList1 = new MusicList();
      musicList1.data = data;
      SharedPreferenceUtil.saveString("music", JsonUtil.getJson(musicList1));
    }
  }

  public boolean isInit() {
    return this.status == STATUS_INIT;
  }

  public boolean isPlaying() {
    return this.status == STATUS_PLAYING;
  }

  public boolean isPaused() {
    return this.status == STATUS_PAUSE;
  }

  /**
   * Changes only the bookkeeping and does not call the engine.
   */
  public void setStatus(int status) {
    this.status = status;


  }


  public void startAudioMixing(String mFilePath) {
    NewRoomManager.getInstance().rtcEngine().startAudioMixing(mFilePath, false, false, 1);
    NewRoomManager.getInstance().rtcEngine().adjustAudioMixingVolume(volume);
    this.status = STATUS_PLAYING;
  }

  public void pauseAudioMixing() {
    if(isPlaying()) {
      NewRoomManager.getInstance().rtcEngine().pauseAudioMixing();
      this.status = STATUS_PAUSE;
    }
  }

  public void resumeAudioMixing() {
    if(isPaused()) {
      NewRoomManager.getInstance().rtcEngine().resumeAudioMixing();
      this.status = STATUS_PLAYING;
    }
  }

  public void stopAudioMixing() {
    if (!isInit()) {
      NewRoomManager.getInstance().rtcEngine().stopAudioMixing();
      this.status = STATUS_INIT;
    }
  }

  public void adjustAudioMixingVolume(int progress) {
    // The value is always stored but reaches the engine only while playing; a change made while
    // paused or idle waits for the next startAudioMixing.
    volume = progress;
    if(isPlaying()) {
      NewRoomManager.getInstance().rtcEngine().adjustAudioMixingVolume(progress);
    }
  }

  public int getAudioMixingDuration() {
     return NewRoomManager.getInstance().rtcEngine().getAudioMixingDuration();

  }

  public int getAudioMixingCurrentPosition() {
    return NewRoomManager.getInstance().rtcEngine().getAudioMixingCurrentPosition();

  }

  public int getFinishDuration() {
    // Remaining time in the engine's units: a duration of 180000 at position 45000 leaves 135000.
    return getAudioMixingDuration() - getAudioMixingCurrentPosition();
  }

  public int current;

  /**
   * A separate flag, not tied to status.
   */
  private boolean isPLaySound;

  public void setSoundPlayStatue(boolean b) {
    this.isPLaySound = b;
  }

  public boolean isPLaySound() {
    return  this.isPLaySound;
  }
}
