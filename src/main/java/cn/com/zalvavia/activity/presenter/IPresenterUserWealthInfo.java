/*
 * Presenter contract that takes user wealth info. It is generic over any IViewProgress view, so
 * screens with different views can share it.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.model.bean.user.UserWealthInfo;

import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

public interface IPresenterUserWealthInfo<V extends IViewProgress> extends IPresenterProgress<V> {

    void setUserWealth(UserWealthInfo data);

}
