/*
 * Serializable record of one global message, made up of an id, a creation time, a numeric type
 * code and the message text.
 */
package cn.com.zalvavia.model.bean.global;

import java.io.Serializable;
import java.util.Date;

public class GlobalMessage implements Serializable {
    public static final int GLOBAL_PRESENT_ANIMATION = 1;    //礼物全局动画类型
    public long id;
    public Date createTime;
    public int type;    //消息类型
    public String msg;
}
