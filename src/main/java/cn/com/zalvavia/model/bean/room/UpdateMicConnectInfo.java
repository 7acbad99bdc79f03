/*
 * Serializable pair of strings: micRtmpUrl and micMeetingName.
 */
package cn.com.zalvavia.model.bean.room;

import java.io.Serializable;

public class UpdateMicConnectInfo implements Serializable {
    public String micRtmpUrl;//混流后的流地址
    public String micMeetingName;//参会人员的信息
}
