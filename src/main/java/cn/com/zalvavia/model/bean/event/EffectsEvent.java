/*
 * Field-less event object for gift effects; its type alone carries the signal.
 */
package cn.com.zalvavia.model.bean.event;

/**
 * 礼物特效事件
 */
public class EffectsEvent {

    public EffectsEvent() {
    }
}
