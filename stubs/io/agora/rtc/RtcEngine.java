package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for Agora's RtcEngine, a device with no network, microphone or speaker. It keeps what
 * the calls set and answers with the callbacks of a live-broadcast channel, on the main thread:
 * <ul>
 * <li>joinChannel: onJoinChannelSuccess. The channel holds the local user alone.</li>
 * <li>enableAudioVolumeIndication: every interval while in a channel, onAudioVolumeIndication
 * with the users who speak: the local user (uid 0) while it is a broadcaster with its recording
 * volume above 0, at that volume (at most 255); nobody speaking gives an empty array.</li>
 * <li>startAudioMixing, playEffect: a file plays for its length as MediaMetadataRetriever reads
 * it, or for {@link #DEFAULT_FILE_DURATION} ms where it can't, then onAudioMixingFinished or
 * onAudioEffectFinished.</li>
 * </ul>
 */
public class RtcEngine {

    /** Play time in ms of a file whose length can't be read. */
    public static final int DEFAULT_FILE_DURATION = 3000;

    private static RtcEngine sEngine;

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private String mChannel;
    private int mClientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int mRecordingVolume = 100;
    /** No remote user is heard here either way. */
    private boolean mRemoteAudioMuted;
    private int mVolumeInterval;

    private int mMixingVolume = 100;
    private int mMixingDuration;
    private int mMixingCycle;
    private int mMixingPosition;
    private long mMixingStart;
    private boolean mMixingPlaying;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        destroy();
        sEngine = new RtcEngine(handler);
        return sEngine;
    }

    public static synchronized void destroy() {
        if (sEngine != null) {
            sEngine.mMainHandler.removeCallbacksAndMessages(null);
            sEngine = null;
        }
    }

    public synchronized int enableAudioVolumeIndication(int interval, int smooth) {
        mVolumeInterval = Math.max(0, interval);
        mMainHandler.removeCallbacks(mVolumeReport);
        if (mChannel != null && mVolumeInterval > 0) {
            mMainHandler.postDelayed(mVolumeReport, mVolumeInterval);
        }
        return 0;
    }

    /**
     * Returns -17 (join rejected) while already in a channel, else 0.
     */
    public synchronized int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        if (mChannel != null) {
            return -17;
        }
        mChannel = channelName;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (RtcEngine.this) {
                    if (!channelName.equals(mChannel)) {
                        return;
                    }
                }
                mHandler.onJoinChannelSuccess(channelName, optionalUid, 0);
            }
        });
        if (mVolumeInterval > 0) {
            mMainHandler.postDelayed(mVolumeReport, mVolumeInterval);
        }
        return 0;
    }

    public synchronized int leaveChannel() {
        mChannel = null;
        mMainHandler.removeCallbacks(mVolumeReport);
        return 0;
    }

    public synchronized int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public synchronized int adjustRecordingSignalVolume(int volume) {
        mRecordingVolume = volume;
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        mRemoteAudioMuted = muted;
        return 0;
    }

    /**
     * cycle: how many times the file plays, -1 for ever.
     */
    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        stopAudioMixing();
        mMixingDuration = durationOf(filePath);
        mMixingCycle = cycle;
        return resumeAudioMixing();
    }

    public synchronized int pauseAudioMixing() {
        if (mMixingPlaying) {
            mMixingPosition = getAudioMixingCurrentPosition();
            mMixingPlaying = false;
            mMainHandler.removeCallbacks(mMixingEnd);
        }
        return 0;
    }

    public synchronized int resumeAudioMixing() {
        if (!mMixingPlaying && mMixingPosition < mMixingDuration) {
            mMixingPlaying = true;
            mMixingStart = SystemClock.uptimeMillis() - mMixingPosition;
            mMainHandler.postDelayed(mMixingEnd, mMixingDuration - mMixingPosition);
        }
        return 0;
    }

    public synchronized int stopAudioMixing() {
        mMainHandler.removeCallbacks(mMixingEnd);
        mMixingPlaying = false;
        mMixingDuration = 0;
        mMixingPosition = 0;
        return 0;
    }

    public synchronized int adjustAudioMixingVolume(int volume) {
        mMixingVolume = volume;
        return 0;
    }

    /** ms; 0 when nothing is mixed. */
    public synchronized int getAudioMixingDuration() {
        return mMixingDuration;
    }

    /** ms. */
    public synchronized int getAudioMixingCurrentPosition() {
        if (mMixingPlaying) {
            return (int) Math.min(mMixingDuration, SystemClock.uptimeMillis() - mMixingStart);
        }
        return mMixingPosition;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return mEffectManager;
    }

    private final IAudioEffectManager mEffectManager = new IAudioEffectManager() {
        @Override
        public int playEffect(final int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
            if (loopCount >= 0) {
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.onAudioEffectFinished(soundId);
                    }
                }, (long) durationOf(filePath) * (loopCount + 1));
            }
            return 0;
        }
    };

    private final Runnable mMixingEnd = new Runnable() {
        @Override
        public void run() {
            synchronized (RtcEngine.this) {
                mMixingPlaying = false;
                mMixingPosition = 0;
                if (mMixingCycle < 0 || mMixingCycle > 1) {
                    if (mMixingCycle > 1) {
                        mMixingCycle--;
                    }
                    resumeAudioMixing();
                    return;
                }
                mMixingPosition = mMixingDuration;
            }
            mHandler.onAudioMixingFinished();
        }
    };

    private final Runnable mVolumeReport = new Runnable() {
        @Override
        public void run() {
            IRtcEngineEventHandler.AudioVolumeInfo[] speakers;
            int volume;
            synchronized (RtcEngine.this) {
                if (mChannel == null || mVolumeInterval == 0) {
                    return;
                }
                mMainHandler.postDelayed(this, mVolumeInterval);
                volume = mClientRole == Constants.CLIENT_ROLE_BROADCASTER ? Math.min(255, Math.max(0, mRecordingVolume)) : 0;
            }
            if (volume > 0) {
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                local.uid = 0;
                local.volume = volume;
                speakers = new IRtcEngineEventHandler.AudioVolumeInfo[]{local};
            } else {
                speakers = new IRtcEngineEventHandler.AudioVolumeInfo[0];
            }
            mHandler.onAudioVolumeIndication(speakers, volume);
        }
    };

    /** The file's length in ms, or DEFAULT_FILE_DURATION where it can't be read. */
    private static int durationOf(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                return Integer.parseInt(duration);
            }
        } catch (Exception e) {
            // not a readable media file
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
        return DEFAULT_FILE_DURATION;
    }
}
