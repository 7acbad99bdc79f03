/*
 * Custom attachment whose payload is a plain String from the second constructor argument, with the
 * first argument as its type code. toJson serializes it through JsonUtil whatever the send flag
 * is.
 */
package com.module.tools.im.chat_room;

import com.module.tools.im.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

/**
 * 发送礼物成功后，通知聊天室礼物的动画
 */

public class PresentAnimationAttachment extends CustomAttachment<String> {

    public PresentAnimationAttachment(int first, String second) {
        this.type = first;
        this.data = second;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
