package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Stand-in for the NetEase IM custom notification: a content string sent to one account, kept nowhere. */
public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;
    private String fromAccount;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** Set by the server on the copy it delivers. */
    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromAccount() {
        return fromAccount;
    }
}
