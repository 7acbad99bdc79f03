/*
 * Registers or removes observers on IMServer's roomMessages and kickOut event sources.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/** Stand-in for the NetEase IM chat room observers (see IMServer). */
public class ChatRoomServiceObserver {
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        IMServer.get().roomMessages.register(observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        IMServer.get().kickOut.register(observer, register);
    }
}
