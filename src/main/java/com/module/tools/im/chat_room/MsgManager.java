/*
 * Static wrappers over the NIM message service for custom notifications: one method sends them,
 * and the other registers or unregisters an observer for incoming ones.
 */
package com.module.tools.im.chat_room;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 消息管理类（自定义通知等）
 */

public class MsgManager {
    /**
     * 发送自定义通知
     */
    public static void sendCustomNotification(CustomNotification notification) {
        // No callback is attached, so the caller cannot learn whether sending succeeded.
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 订阅接收自定义通知
     *
     * @param observer 观察者
     * @param register true：订阅；false：取消订阅
     */
    public static void setCustomNotificationObserver(Observer<CustomNotification> observer, boolean register) {
        // Unsubscribing with false needs the same observer instance that was registered.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, register);
    }
}
