package com.module.tools.im.chat_room.custom_attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件：type 区分消息种类，data 为内容；以 JSON 发送，由 CustomAttachParser 解析回来
 */
public abstract class CustomAttachment<T> implements MsgAttachment {
    public int type;
    public T data;
}
