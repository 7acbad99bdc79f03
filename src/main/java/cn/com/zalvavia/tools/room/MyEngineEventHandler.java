/*
 * Hands Agora RTC engine callbacks on to every AGEventHandler registered with addEventHandler.
 * Join, offline, mute and volume events are forwarded in a loop. The two "finished" callbacks
 * instead post events on the default EventBus. The copy-on-write list lets handlers be added or
 * removed while a callback is being dispatched.
 */
package cn.com.zalvavia.tools.room;

import cn.com.zalvavia.model.bean.event.EffectsEvent;
import cn.com.zalvavia.model.bean.event.MusicFinishEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 声网回调: 交给用 addEventHandler 加入的每个 AGEventHandler; 音效播完时发 EffectsEvent, 伴奏播完时发 MusicFinishEvent
 */
public class MyEngineEventHandler {

    /**
     * Each dispatch loop walks a snapshot of the list. A handler removed during a loop may still
     * get that one event, and one added during it waits for the next event.
     */
    private final CopyOnWriteArrayList<AGEventHandler> mEventHandlerList = new CopyOnWriteArrayList<>();

    public void addEventHandler(AGEventHandler handler) {
        // addIfAbsent keeps the same handler from being registered twice and then getting every
        // event twice.
        mEventHandlerList.addIfAbsent(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        // Removing a handler that was never added does nothing.
        mEventHandlerList.remove(handler);
    }

    /**
     * 传给 RtcEngine.create 的回调
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Handlers are called in the order they were added.
            for (AGEventHandler handler : mEventHandlerList) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : mEventHandlerList) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mEventHandlerList) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            for (AGEventHandler handler : mEventHandlerList) {
                handler.onUserMuteAudio(uid, muted);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // The same speakers array is passed to every handler, so a handler that changes it
            // affects the handlers after it.
            for (AGEventHandler handler : mEventHandlerList) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        // soundId is dropped, because EffectsEvent carries no id; subscribers cannot tell which
        // effect ended.
        @Override
        public void onAudioEffectFinished(int soundId) {
            // RoomActivity 收到后让音效面板可以再点
            EventBus.getDefault().post(new EffectsEvent());
        }

        // Not forwarded to the AGEventHandler list; only EventBus subscribers learn that the music
        // ended.
        @Override
        public void onAudioMixingFinished() {
            // 音乐播放器接着放下一首
            EventBus.getDefault().post(new MusicFinishEvent());
        }
    };
}
