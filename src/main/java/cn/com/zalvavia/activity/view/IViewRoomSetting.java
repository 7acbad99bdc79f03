/*
 * Room settings screen contract; showRoomInfo is annotated @NonNull, so the presenter must pass a
 * RoomInfo, never null.
 */
package cn.com.zalvavia.activity.view;

import android.support.annotation.NonNull;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSetting;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.view.IViewProgress;

public interface IViewRoomSetting extends IViewProgress<IPresenterRoomSetting>{

    /**
     * 显示房间信息
     * @param roomInfo 房间信息
     */
    void showRoomInfo(@NonNull RoomInfo roomInfo);
}
