/*
 * Records voice messages with one MediaRecorder held in static fields, so only one recording runs
 * at a time. Call initAudioRecord before each onStartAudioRecord, because both the start failure
 * path and onEndAudioRecord release the recorder and set it to null. On a normal end the callback
 * gets the file and its length in milliseconds.
 */
package com.module.tools.im.voice;

import android.app.Activity;
import android.media.MediaRecorder;

import com.module.tools.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息录音：按下开始录到文件，松开结束；取消或录音失败时删掉文件
 */
public class VoiceRecorder {

    public interface VoiceRecorderCallBack {
        void onRecordSuccess(File audioFile, long audioLength);
    }

    private static MediaRecorder recorder;
    private static File audioFile;
    private static long startTime;
    private static VoiceRecorderCallBack callBack;

    public static void initAudioRecord() {
        if (recorder != null) {
            recorder.release();
        }
        // A released MediaRecorder cannot be used again, so a new one is made each time.
        recorder = new MediaRecorder();
    }

    public static void onStartAudioRecord(Activity activity, VoiceRecorderCallBack recorderCallBack) {
        callBack = recorderCallBack;
        // A time-based name in the cache dir keeps each recording in its own file.
        audioFile = new File(activity.getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getPath());
            recorder.prepare();
            recorder.start();
            // Taken after start() so the reported length leaves out setup time.
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            Logger.e("录音失败" + e);
            recorder.release();
            recorder = null;
            audioFile.delete();
        }
    }

    public static void onEndAudioRecord(Activity activity, boolean cancel) {
        if (recorder == null) {
            // Nothing is recording, for example after a failed start.
            return;
        }
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时 stop 会失败
            recorded = false;
        }
        recorder.release();
        recorder = null;
        if (cancel || !recorded) {
            audioFile.delete();
        } else if (callBack != null) {
            callBack.onRecordSuccess(audioFile, System.currentTimeMillis() - startTime);
        }
    }
}
