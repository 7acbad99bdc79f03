/*
 * In-room gift-sending screen contract; the presenter shows gift goods at an index, marks the
 * selected mic seat, reports the sender's wealth value, and then either plays the send animation
 * or signals failure.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresenter;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.user.UserWealthInfo;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewRoomSendPresent extends IViewProgress<IPresenterRoomSendPresenter>{

    /*显示礼物*/
    void showPresent(int index,List<Goods> goodsList);

    /**
     * 设置选中的麦位
     * @param seat 麦位
     */
    void setSelectedMic(String seat);
    /**
     * 显示土豪值
     * @param userWealthInfo
     */
    void showUserWealth(UserWealthInfo userWealthInfo);
    /**
     * 送礼物的动画
     */
    void showSendPresentAnimation();

    /*送礼失败*/
    void sendPresentFail();
}
