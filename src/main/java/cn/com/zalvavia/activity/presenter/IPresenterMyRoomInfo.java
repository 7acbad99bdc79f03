/*
 * Generic contract adding a RoomInfo setter on top of the rank-list setter from
 * IPresenterRankListLoad.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.view.IViewProgress;

public interface IPresenterMyRoomInfo<V extends IViewProgress> extends IPresenterRankListLoad<V> {
    void setRoomInfo(RoomInfo roomInfo);
}
