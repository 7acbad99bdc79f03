package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase IM custom attachment parser: the app registers one through
 * MsgService.registerCustomAttachmentParser, and each received custom message's JSON goes through it.
 */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
