/*
 * Holds one game result from a chat-room game message: the seat index is a public field, while the
 * game index and result are read-only after construction.
 */
package com.module.tools.im.chat_room.bean;

/**
 * 游戏结果：麦位、游戏序号、结果
 */
public class Game {
    public int seatIndex;
    private int gameIndex;
    private int result;

    public Game(int seatIndex, int gameIndex, int result) {
        this.seatIndex = seatIndex;
        this.gameIndex = gameIndex;
        this.result = result;
    }

    public int getGameIndex() {
        return gameIndex;
    }

    public int getResult() {
        return result;
    }
}
