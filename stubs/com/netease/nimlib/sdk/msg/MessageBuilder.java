package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Stand-in for the NetEase IM message builder: messages from the logged-in account, sent now. */
public class MessageBuilder {
    public static IMMessage createTextMessage(String account, SessionTypeEnum type, String text) {
        return create(account, type, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createAudioMessage(String account, SessionTypeEnum type, File file, long duration) {
        // The attachment keeps only the file's path and, for audio, its length, unlike the NetEase
        // IM SDK, whose file attachments also carry the file's size, MD5 and upload URL.
        return create(account, type, MsgTypeEnum.audio, null, new AudioAttachment(file.getPath(), duration));
    }

    public static IMMessage createImageMessage(String account, SessionTypeEnum type, File file) {
        return create(account, type, MsgTypeEnum.image, null, new ImageAttachment(file.getPath()));
    }

    public static IMMessage createCustomMessage(String account, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return create(account, type, MsgTypeEnum.custom, content, attachment);
    }

    /** Only an anchor for history queries: its session and time. */
    public static IMMessage createEmptyMessage(String account, SessionTypeEnum type, long time) {
        return new IMMessage(IMServer.me(), account, type, null, null, null, time);
    }

    private static IMMessage create(String account, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        return new IMMessage(IMServer.me(), account, type, msgType, content, attachment, System.currentTimeMillis());
    }
}
