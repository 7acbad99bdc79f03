/*
 * Dress-up shop screen contract; the presenter supplies the goods list and, separately, the user's
 * profile, each through its own call.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterShop;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.user.UserInfo;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewShop extends IViewProgress<IPresenterShop> {
    /**
     * 显示装扮
     * @param goodsList 装扮列表
     */
    void showDressUp(List<Goods> goodsList);

    /**
     * 显示个人信息
     * @param userInfo 个人信息
     */
    void showProfile(UserInfo userInfo);
}
