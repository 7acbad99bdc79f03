package io.agora.rtc;

/**
 * Stand-in for Agora's engine callbacks: each does nothing until overridden.
 */
public abstract class IRtcEngineEventHandler {

    /**
     * One speaker of a volume indication: uid 0 is the local user, volume runs from 0 to 255.
     */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onAudioEffectFinished(int soundId) {
    }

    public void onAudioMixingFinished() {
    }
}
