/*
 * Presenter contract for IViewRoomSendPresent: it sets and refreshes Goods lists, sends presents,
 * and reports success or failure.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewRoomSendPresent;
import cn.com.zalvavia.model.bean.dress_up.Goods;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterRoomSendPresenter extends IPresenterProgress<IViewRoomSendPresent> {
    void setPresent(List<Goods> result);
    void refreshPresentList(int type);
    void jumpToRecharge();
    void jumpToSendPresentCount(Goods item, boolean multiple, String targetId);
    /**
     * payWay is an int like Goods.payWay, which SendPresentListAdapter prices in gold for 1 and
     * diamonds for 2; the room and target ids are Strings.
     */
    void sendPresent(String roomId, String targetId, int number, int payWay, int type);
    void sendPresentSuccess();
    void sendPresentFail();
}
