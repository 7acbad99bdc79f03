/*
 * Declares the owned-items presenter: setMineShop takes the loaded items, setDefaultEffect starts
 * a set request, and setDefaultEffectSuccess is the step that follows it.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.fragment.view.IViewMineShop;
import cn.com.zalvavia.model.bean.dress_up.MineShop;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterMineShop extends IPresenterProgress<IViewMineShop> {

    void setMineShop(List<MineShop>data);

    void setDefaultEffect(int id,String effectUrl);

    void setDefaultEffectSuccess();
}
