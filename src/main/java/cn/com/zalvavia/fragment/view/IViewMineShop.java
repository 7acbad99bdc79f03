/*
 * Contract for a screen that shows a list of MineShop entries and exposes an int type through
 * getType.
 */
package cn.com.zalvavia.fragment.view;

import cn.com.zalvavia.fragment.presenter.IPresenterMineShop;
import cn.com.zalvavia.model.bean.dress_up.MineShop;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewMineShop extends IViewProgress<IPresenterMineShop> {

    void setMineShop(List<MineShop> data);

    int getType();
}
