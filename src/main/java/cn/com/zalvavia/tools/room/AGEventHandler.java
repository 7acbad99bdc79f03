/*
 * Subset of Agora RTC engine events relayed as plain callbacks: channel join, speaker volume
 * levels, remote users joining, muting audio and going offline.
 */
package cn.com.zalvavia.tools.room;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AGEventHandler {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onUserJoined(int uid, int elapsed);

    void onUserMuteAudio(int uid, boolean muted);

    void onUserOffline(int uid, int reason);
}
