/*
 * Mutes and restores the music stream volume through the system AudioManager, which is fetched
 * lazily from the Context passed to init. currentVolume holds the saved level, with -1 meaning
 * nothing is saved.
 */
package cn.com.zalvavia.tools;

import android.content.Context;
import android.media.AudioManager;

public class VoiceVolumeManager {

    public static AudioManager audioManager;
    public static int maxVolume;
    public static int currentVolume = -1;
    public static Context context;

    public static void init(Context context) {
        VoiceVolumeManager.context = context;
    }

    /**
     * With a volume of 7, silence2(true) saves 7 and sets 0, and a repeated true keeps the saved
     * 7. Then false restores 7 and resets the saved value to -1, after which another false does
     * nothing.
     */
    public static void silence2(boolean silence) {
        //  获取系统声音
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        if (silence) {
            //  保存当前的音量 并设置为0
            if (currentVolume < 0) currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            setVolume(0);
        } else if (currentVolume >= 0) {
            setVolume(currentVolume);
            currentVolume = -1;
        }
    }

    public static void setVolume(int volume) {
        //  获取系统声音
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // FLAG_SHOW_UI makes the system volume panel appear, and the value is passed through
        // without clamping to maxVolume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }
}
