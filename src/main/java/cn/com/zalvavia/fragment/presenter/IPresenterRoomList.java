/*
 * Declares the room-list presenter: getRoomList requests rooms for a position and type, and
 * setRoomList takes them. Besides its own checkPassword, it inherits
 * setCheckPasswordResult(String) from the password-check contract.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.fragment.view.IViewRoomList;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;

import java.util.List;

public interface IPresenterRoomList extends IPresenterRoomPasswordCheck<IViewRoomList> {

    void getRoomList(int position, int type);

    void setRoomList(List<RoomListItemInfo> roomList);

    void onRefresh();

    void jumpToRoom(int roomId,String password);

    void checkPassword(int roomId, String inputResult);
}
