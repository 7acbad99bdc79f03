/*
 * Serializable request reporting a room's online count; type is a string, so TYPE_IN or TYPE_OUT
 * must be sent as "1" or "2".
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

public class UpdateOnlineCount implements Serializable {
    public static final int TYPE_IN = 1;//进入
    public static final int TYPE_OUT = 2;//退出

    /**
     * roomId : 1
     * onlineNum : 1
     * type : 2
     */

    public int roomId;
    public String onlineNum;
    public String type;//1：进入调用  2：退出调用

}
