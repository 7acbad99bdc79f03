/*
 * Generic base adding a UserInfo setter for any IViewProgress presenter; IPresenterMainProfile and
 * IPresenterMine build on it.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.model.bean.user.UserInfo;

import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

public interface IPresenterLoadProfile<V extends IViewProgress> extends IPresenterProgress<V> {
    void setUserInfo(UserInfo userInfo);
}
