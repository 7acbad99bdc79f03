/*
 * Serializable state of one mic seat: two enable flags kept as strings, the seat index and the
 * connected InteractionMember, each read and written through a getter and setter.
 */
package cn.com.zalvavia.model.bean.room;

import java.io.Serializable;

public class MicStatus implements Serializable {
    private String seatEnable;//座位是否启用
    private String micEnable;//麦是否可用
    private int index;//麦的序号
    private InteractionMember conn;//接入的用户，null表示座位上没用户

    /**
     * A new seat starts with both flags set to "1" and index 0, while conn stays null until
     * setConn is called.
     */
    public MicStatus() {
        seatEnable = "1";
        micEnable = "1";
        index=0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSeatEnable() {
        return seatEnable;
    }

    public void setSeatEnable(String seatEnable) {
        this.seatEnable = seatEnable;
    }

    public String getMicEnable() {
        return micEnable;
    }

    public void setMicEnable(String micEnable) {
        this.micEnable = micEnable;
    }

    public InteractionMember getConn() {
        return conn;
    }

    public void setConn(InteractionMember conn) {
        this.conn = conn;
    }
}
