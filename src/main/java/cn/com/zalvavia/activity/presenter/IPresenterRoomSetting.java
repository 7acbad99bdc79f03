/*
 * Presenter contract for a room settings screen bound to IViewRoomSetting: it opens the black and
 * manager lists, saves the room fields and is told when a save completes.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewRoomSetting;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterRoomSetting extends IPresenterProgress<IViewRoomSetting> {

    void jumpToBlackList();

    void jumpToManagerList();

    /**
     * Takes every editable room field in one call, with the room id first.
     */
    void saveRoomInfo(int id, String name, String topic, String password, int type, int maxCount, int commodityId);

    void onSaveSuccess();

}
