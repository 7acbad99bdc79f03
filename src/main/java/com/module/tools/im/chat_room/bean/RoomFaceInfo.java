/*
 * Turns the two string fields of a face message into ints at construction; null or non-numeric
 * text throws NumberFormatException.
 */
package com.module.tools.im.chat_room.bean;

/**
 * 变脸表情：表情序号、麦位
 */
public class RoomFaceInfo {
    public int emojiIndex;
    public int seatIndex;

    public RoomFaceInfo(String expressionType, String seatPosition) {
        this.emojiIndex = Integer.parseInt(expressionType);
        this.seatIndex = Integer.parseInt(seatPosition);
    }
}
