/*
 * Holds fixed values set once in the constructor, unlike the NetEase SDK, where RecentContact is
 * an interface served by its message service.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Stand-in for the NetEase IM recent contact: one P2P conversation, its last message and unread count. */
public class RecentContact {
    private final String contactId;
    private final String content;
    private final long time;
    private final int unreadCount;
    private final MsgAttachment attachment;

    public RecentContact(String contactId, String content, long time, int unreadCount, MsgAttachment attachment) {
        this.contactId = contactId;
        this.content = content;
        this.time = time;
        this.unreadCount = unreadCount;
        this.attachment = attachment;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }
}
