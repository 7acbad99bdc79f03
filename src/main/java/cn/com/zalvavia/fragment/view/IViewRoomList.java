/*
 * Contract for a screen that shows room list items and exposes an int category through
 * getCategory.
 */
package cn.com.zalvavia.fragment.view;

import cn.com.zalvavia.fragment.presenter.IPresenterRoomList;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewRoomList extends IViewProgress<IPresenterRoomList> {

    int getCategory();

    void setRoomList(List<RoomListItemInfo> infos);
}
