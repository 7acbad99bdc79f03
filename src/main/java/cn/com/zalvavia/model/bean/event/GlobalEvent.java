/*
 * Gift-effect event wrapping one PresentAnimationInfo, passed in through the constructor and
 * exposed as a public field.
 */
package cn.com.zalvavia.model.bean.event;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;

/**
 * 礼物特效事件
 */
public class GlobalEvent {

    public PresentAnimationInfo info;

    public GlobalEvent(PresentAnimationInfo info) {
        this.info = info;
    }
}
