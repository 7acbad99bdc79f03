package io.agora.rtc;

/**
 * Stand-in for Agora's sound-effect player, served by {@link RtcEngine}.
 */
public interface IAudioEffectManager {

    /**
     * Plays the file loopCount + 1 times (-1: until the engine is destroyed), then reports
     * {@link IRtcEngineEventHandler#onAudioEffectFinished(int)} with soundId. Returns 0.
     */
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);
}
