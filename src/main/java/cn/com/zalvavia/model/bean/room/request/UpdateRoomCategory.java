/*
 * Request body with a room description and the room id, both as strings.
 */
package cn.com.zalvavia.model.bean.room.request;

public class UpdateRoomCategory {
    public String roomDesc;
    public String roomId;//房间ID
}
