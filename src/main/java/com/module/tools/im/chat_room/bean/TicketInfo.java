/*
 * Holds what a room ticket message shows about a room: its numeric id, avatar, name and online
 * count, all public and set once by the constructor.
 */
package com.module.tools.im.chat_room.bean;

/**
 * 飞机票：房间 id、头像、名字、在线人数
 */
public class TicketInfo {
    public int roomId;
    public String roomAvatar;
    public String roomName;
    public int roomOnliners;

    public TicketInfo(int roomId, String roomAvatar, String roomName, int roomOnliners) {
        this.roomId = roomId;
        this.roomAvatar = roomAvatar;
        this.roomName = roomName;
        this.roomOnliners = roomOnliners;
    }
}
