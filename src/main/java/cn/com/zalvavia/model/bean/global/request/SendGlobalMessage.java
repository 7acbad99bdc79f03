/*
 * Serializable request body that pairs a message type with its text, and the constructor sets both
 * fields in one call.
 */
package cn.com.zalvavia.model.bean.global.request;

import java.io.Serializable;

public class SendGlobalMessage implements Serializable {

    public int type;
    /**
     * 消息json字符串
     */
    public String msg;

    public SendGlobalMessage(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
