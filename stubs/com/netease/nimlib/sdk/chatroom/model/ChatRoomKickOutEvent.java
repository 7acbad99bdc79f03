package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for the NetEase IM event that this client was kicked out of its chat room. */
public class ChatRoomKickOutEvent {
}
