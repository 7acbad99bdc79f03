/*
 * Request body naming the room and the user to kick out of it. It has setters only.
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

/**
 * 踢出房间
 */
public class KickUserRequest implements Serializable {
    private int roomId;
    private int userId;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
