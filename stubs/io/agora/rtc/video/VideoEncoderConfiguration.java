package io.agora.rtc.video;

/**
 * Stand-in for Agora's video settings; the app only names the type of its dimensions.
 */
public class VideoEncoderConfiguration {

    public static class VideoDimensions {
    }
}
