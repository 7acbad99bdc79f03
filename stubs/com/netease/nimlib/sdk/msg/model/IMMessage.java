package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM message (see IMServer). Serializable, because the status bar
 * notification that opens a chat carries its messages; the attachment stays behind.
 */
public class IMMessage implements Serializable, Cloneable {
    private String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final String fromAccount;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private final long time;
    private transient MsgAttachment attachment;

    public IMMessage(String fromAccount, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment, long time) {
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    /** The server's copy for the receiver: direction In, the session as the receiver sees it, the attachment as it arrives. */
    public IMMessage incoming(String sessionId, MsgAttachment attachment) {
        try {
            IMMessage copy = (IMMessage) clone();
            copy.sessionId = sessionId;
            copy.attachment = attachment;
            copy.direct = MsgDirectionEnum.In;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public long getTime() {
        return time;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }
}
