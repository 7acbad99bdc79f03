/*
 * IViewMain contract joining the UserInfo setter from IPresenterLoadProfile with the
 * user-existence pair.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewMain;

public interface IPresenterMainProfile extends IPresenterLoadProfile<IViewMain> {
    void checkUserExist();
    void isUserExist(boolean isExist);
}
