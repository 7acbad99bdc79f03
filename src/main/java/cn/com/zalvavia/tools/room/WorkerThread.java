/*
 * Runs the RtcEngine on its own thread. run() creates the engine with the shared event handler,
 * turns on volume callbacks, sets the audience role, marks itself ready and then waits on mLock
 * until exit() or an interrupt, after which it tears the engine down. mLock guards mReady and
 * mExit, which run() and callers on other threads share. Callers must start() and then
 * waitForReady() before joinChannel or getRtcEngine, because mRtcEngine stays null until run()
 * sets it.
 */
package cn.com.zalvavia.tools.room;

import android.content.Context;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/**
 * 声网引擎线程: start() 后建好引擎, exit() 后离开频道, 销毁引擎并结束
 */
public class WorkerThread extends Thread {

    private static final String APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * 说话音量回调的间隔, 毫秒
     */
    private static final int VOLUME_INDICATION_INTERVAL = 200;

    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler();
    private final Object mLock = new Object();
    private boolean mReady;
    private boolean mExit;
    /**
     * Volatile so that other threads see the engine that run() assigns. It is null before run()
     * and again after teardown.
     */
    private volatile RtcEngine mRtcEngine;

    public WorkerThread(Context context) {
        super("WorkerThread");
        this.mContext = context;
    }

    @Override
    public void run() {
        mRtcEngine = RtcEngine.create(mContext, APP_ID, mEngineEventHandler.mRtcEventHandler);
        mRtcEngine.enableAudioVolumeIndication(VOLUME_INDICATION_INTERVAL, 3);
        // 进房先是听众, 上麦才是主播
        mEngineConfig.mClientRole = Constants.CLIENT_ROLE_AUDIENCE;
        mRtcEngine.setClientRole(mEngineConfig.mClientRole);
        synchronized (mLock) {
            mReady = true;
            mLock.notifyAll();
            // The loop re-checks mExit after every wakeup, so only exit() or an interrupt ends the
            // wait.
            while (!mExit) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait the same way exit() does, so the leave and
                    // destroy steps below still run.
                    break;
                }
            }
        }
        // Leaves only when joinChannel has recorded a channel in mEngineConfig.
        if (mEngineConfig.mChannel != null) {
            mRtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    /**
     * Blocks until run() has created the engine. If the wait is interrupted it returns early, and
     * mRtcEngine may then still be null.
     */
    public final void waitForReady() {
        synchronized (mLock) {
            while (!mReady) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    public final void joinChannel(String token, String channel, int uid) {
        mRtcEngine.joinChannel(token, channel, "", uid);
        // Recorded after the join call so that run()'s teardown knows to leave the channel.
        mEngineConfig.mChannel = channel;
        mEngineConfig.mUid = uid;
    }

    public final void leaveChannel(String channel) {
        mRtcEngine.leaveChannel();
        mEngineConfig.reset();
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /**
     * Only wakes run(). The leave and destroy steps then happen on the worker thread, so the
     * engine may still exist briefly after this returns.
     */
    public final void exit() {
        synchronized (mLock) {
            mExit = true;
            mLock.notifyAll();
        }
    }
}
