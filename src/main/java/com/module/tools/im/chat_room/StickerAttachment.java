/*
 * Custom attachment wrapping a StickerInfo payload under a type code, and P2PChatManager creates
 * it with type 13. toJson serializes it through JsonUtil whatever the send flag is.
 */
package com.module.tools.im.chat_room;

import com.module.tools.im.chat_room.bean.StickerInfo;
import com.module.tools.im.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

/**
 * 聊天室/结对房间贴图消息
 */

public class StickerAttachment extends CustomAttachment<StickerInfo> {
    public StickerAttachment(int type, StickerInfo data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
