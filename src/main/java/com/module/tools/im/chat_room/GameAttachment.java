/*
 * Custom message attachment carrying a Game payload under a type code chosen by the caller. toJson
 * serializes the whole attachment through JsonUtil and ignores the send flag.
 */
package com.module.tools.im.chat_room;

import com.module.tools.im.chat_room.bean.Game;
import com.module.tools.im.chat_room.custom_attachment.CustomAttachment;
import com.module.tools.network.JsonUtil;

/**
 * 游戏消息
 */

public class GameAttachment extends CustomAttachment<Game> {
    public GameAttachment(int type, Game data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toJson(boolean send) {
        return JsonUtil.getJson(this);
    }
}
