/*
 * Mutable holder of Agora engine settings (client role, channel, uid and video size); reset clears
 * only the channel.
 */
package cn.com.zalvavia.tools.room;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class EngineConfig {
    public int mClientRole;
    public String mChannel;
    public int mUid;
    public VideoEncoderConfiguration.VideoDimensions mVideoDimension;

    public void reset() {
        mChannel = null;
    }

    EngineConfig() {
    }
}
