/*
 * Describes one receiver in PresentAnimationInfo's list: avatar, name, mic seat and id, all public
 * and set together by the constructor.
 */
package com.module.tools.im.chat_room.bean;

/**
 * 礼物接收者；麦位 -1 表示不在麦上
 */
public class PresentReceiver {
    public String receiverAvatar;
    public String receiverName;
    public int receiverMicIndex;
    public String receiverId;

    public PresentReceiver(String receiverAvatar, String receiverName, int receiverMicIndex, String receiverId) {
        this.receiverAvatar = receiverAvatar;
        this.receiverName = receiverName;
        this.receiverMicIndex = receiverMicIndex;
        this.receiverId = receiverId;
    }
}
