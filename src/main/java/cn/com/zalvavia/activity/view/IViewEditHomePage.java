/*
 * Profile-editing screen contract; the presenter pushes the full home-page data through
 * showProfile and, separately, a new avatar string through setAvatar.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterEditHomePage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;

import com.module.uiframe.view.IViewProgress;

public interface IViewEditHomePage extends IViewProgress<IPresenterEditHomePage> {

    /**
     * 显示个人信息
     * @param data 个人信息
     */
    void showProfile(UserHomePageData data);

    /**
     * 设置头像
     * @param avatar 头像
     */
    void setAvatar(String avatar);
}
