/*
 * Gift-quantity screen contract; the presenter shows the chosen Goods item and the user's wealth
 * info, the same wealth type the gift-sending screen uses.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresentCount;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.user.UserWealthInfo;

import com.module.uiframe.view.IViewProgress;

public interface IViewRoomSendPresentCount extends IViewProgress<IPresenterRoomSendPresentCount> {

    /**
     * 显示礼物信息
     * @param data 礼物
     */
    void showGoods(Goods data);

    /**
     * 显示土豪值
     * @param userWealthInfo
     */
    void showUserWealth(UserWealthInfo userWealthInfo);



}
