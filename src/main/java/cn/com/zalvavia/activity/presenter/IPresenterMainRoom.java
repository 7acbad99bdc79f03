/*
 * IViewMain contract joining room info and rank-list setters with the user-existence pair.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewMain;

public interface IPresenterMainRoom extends IPresenterMyRoomInfo<IViewMain> {
    void checkUserExist();
    void isUserExist(boolean isExist);
}
