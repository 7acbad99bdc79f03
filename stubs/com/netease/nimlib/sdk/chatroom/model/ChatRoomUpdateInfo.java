package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for the NetEase IM chat room update; queue level 0 lets every member change the queue, 1 only the creator and managers. */
public class ChatRoomUpdateInfo {
    private Integer queueLevel;

    public void setQueueLevel(int queueLevel) {
        this.queueLevel = queueLevel;
    }

    /** Null when not set. */
    public Integer getQueueLevel() {
        return queueLevel;
    }
}
