package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM chat room notification types. */
public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberKicked, ChatRoomMemberBlackAdd,
    ChatRoomManagerAdd, ChatRoomManagerRemove, ChatRoomMyRoomRoleUpdated, ChatRoomInfoUpdated,
    ChatRoomQueueChange
}
