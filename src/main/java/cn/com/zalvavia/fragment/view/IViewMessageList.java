/*
 * Contract between the message-list presenter and its screen: the presenter pushes recent
 * contacts, contact lists, ticket results and password prompts, and can read back the type,
 * origin, good id and room the screen was opened with.
 */
package cn.com.zalvavia.fragment.view;

import cn.com.zalvavia.fragment.presenter.IPresenterMessageList;
import cn.com.zalvavia.model.bean.message.MessageFocus;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.view.IViewProgress;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface IViewMessageList extends IViewProgress<IPresenterMessageList> {

    void setRecentContacts(List<RecentContact> knowList, int unKnowUnRead);

    void updateRecentContacts(List<RecentContact> list);

    void setContactList(List<MessageFocus> data);

    void ticketBack();

    void showPasswordDialog(RoomInfo roomInfo);

    int getType();

    int getFrom();

    int getGoodId();

    RoomInfo getRoomInfo();
}
