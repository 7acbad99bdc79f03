package cn.com.zalvavia.model.bean.room;

import java.io.Serializable;

public class RoomListItemInfo implements Serializable {


    public String roomIco;//房间图标
    public String roomName;//房间的名称
    public int onlineUserNum;//在线人数
    public int roomId;//房间ID
    /**
     * An int flag, not the password string that RoomInfo carries.
     */
    public int password;//1有密码 0没密码
}
