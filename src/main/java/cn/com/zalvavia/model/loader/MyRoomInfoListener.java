/*
 * Callback that receives one RoomInfo; MyRoomInfoLoader calls it on success.
 */
package cn.com.zalvavia.model.loader;

import cn.com.zalvavia.model.bean.room.RoomInfo;

public interface MyRoomInfoListener {

    void setRoomInfo(RoomInfo roomInfo);

}
