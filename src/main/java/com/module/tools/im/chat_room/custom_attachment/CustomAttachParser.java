/*
 * Reads the "type" number of each custom message the SDK passes in and maps it to one attachment
 * class, which Gson then fills from the whole JSON text. Unknown types and unreadable JSON both
 * give null.
 */
package com.module.tools.im.chat_room.custom_attachment;

import com.module.tools.im.chat_room.GameAttachment;
import com.module.tools.im.chat_room.PresentAnimationAttachment;
import com.module.tools.im.chat_room.RoomFaceAttachment;
import com.module.tools.im.chat_room.StickerAttachment;
import com.module.tools.im.chat_room.TicketAttachment;
import com.module.tools.network.JsonUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息解析：收到的 {"type":…,"data":…} 按 type 还原成对应的附件
 */
public class CustomAttachParser implements MsgAttachmentParser {
    @Override
    public MsgAttachment parse(String json) {
        try {
            // Only "type" is read with org.json; a missing or non-integer type throws
            // JSONException and ends in null.
            switch (new JSONObject(json).getInt("type")) {
                case 3:
                    // Gson gets the whole text, type included, not only its data part;
                    // JsonUtil.getBean gives null when it cannot parse it.
                    return JsonUtil.getBean(json, TicketAttachment.class);
                case 7:
                    return JsonUtil.getBean(json, PresentAnimationAttachment.class);
                case 11:
                    return JsonUtil.getBean(json, RoomFaceAttachment.class);
                case 12:
                    return JsonUtil.getBean(json, GameAttachment.class);
                case 13:
                    return JsonUtil.getBean(json, StickerAttachment.class);
                default:
                    return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }
}
