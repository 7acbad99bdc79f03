/*
 * Declares the message-list presenter: it loads contacts, gives a present to a user, sends a room
 * ticket, and enters a room in up to three steps. A room pre-check result may lead to a password
 * check, and a passing check leads to jumpToRoom.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.fragment.view.IViewMessageList;
import cn.com.zalvavia.model.bean.message.MessageFocus;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterMessageList extends IPresenterProgress<IViewMessageList> {

    void refreshPage();

    void getRecentList();

    void setContactList(List<MessageFocus> data);

    void givePresentToPerson(String userid);

    void giveSuccess();

    void checkRoomHasPass(int roomId);

    void setRoomInfoPreCheckResult(RoomInfo roomInfo);

    void jumpToRoom(int roomId);

    void checkPassword(int roomId, String inputResult);

    void setCheckPasswordResult(Boolean isSucceed);

    void SendTickets(String touserId);

}
