/*
 * Custom attachment wrapping TicketInfo room details under a type code, and P2PChatManager builds
 * it with type 3. toJson serializes it through JsonUtil regardless of the send flag.
 */
package com.module.tools.im.chat_room;

import com.module.tools.im.chat_room.bean.TicketInfo;
import com.module.tools.im.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

/**
 * 飞机票消息
 */

public class TicketAttachment extends CustomAttachment<TicketInfo> {
    public TicketAttachment(int type, TicketInfo data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
