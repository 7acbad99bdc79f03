/*
 * Serializable profile part of MicIndexRequest, holding seat index, nickname, avatar and sign, all
 * as strings.
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

public class MicIndexRequest_UserInfo implements Serializable {
    /**
     * index : 0
     * nick :
     * avatar :
     * sign :
     */
    public String index;
    public String nick;
    public String avatar;
    public String sign;

    public MicIndexRequest_UserInfo(int index, String nick, String avatar, String sign) {
        // The int index is stored as text, so index 0 becomes "0".
        this.index = String.valueOf(index);
        this.nick = nick;
        this.avatar = avatar;
        this.sign = sign;
    }
}
