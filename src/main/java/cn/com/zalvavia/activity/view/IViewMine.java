/*
 * Personal-centre screen contract; the presenter pushes the user's UserInfo for display through
 * showProfile.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterMine;
import cn.com.zalvavia.model.bean.user.UserInfo;

import com.module.uiframe.view.IViewProgress;

public interface IViewMine extends IViewProgress<IPresenterMine> {
    /**
     * 显示用户信息
     * @param data 用户信息
     */
    void showProfile(UserInfo data);
}
