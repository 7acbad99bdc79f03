/*
 * Presenter contract for the dress-up shop bound to IViewShop: a list is loaded by type and
 * returned through setDressUp, and buying or giving an item ends in buySuccess or giveSuccess.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewShop;
import cn.com.zalvavia.model.bean.dress_up.Goods;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterShop extends IPresenterProgress<IViewShop> {

    /**
     * Buying takes a password along with the chosen item.
     */
    void buyDressUp(String password, Goods data);

    void jumpToMineShop();

    void buySuccess();

    void setDressUp(List<Goods> data);

    void getDressUpList(int type);

    void checkGave(Goods goods);

    void giveSuccess();
}
