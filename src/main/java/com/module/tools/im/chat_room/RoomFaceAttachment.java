/*
 * Custom attachment that builds its own RoomFaceInfo payload from an expression type and a seat
 * position string, under a type code given by the caller. toJson serializes the whole object
 * through JsonUtil regardless of the send flag.
 */
package com.module.tools.im.chat_room;

import com.module.tools.im.chat_room.bean.RoomFaceInfo;
import com.module.tools.im.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

/**
 * 聊天室/结对房间变脸表情包
 */

public class RoomFaceAttachment extends CustomAttachment<RoomFaceInfo> {

    public RoomFaceAttachment(int type, String expressionType,String seatPosition) {
        this.type = type;
        this.data = new RoomFaceInfo(expressionType,seatPosition);
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
