/*
 * Gift screen contract; the presenter hands over the user's gifts as a list of Present objects.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterMyPresent;
import cn.com.zalvavia.model.bean.present.Present;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewMyPresent extends IViewProgress<IPresenterMyPresent>{

    /**
     * 显示我的礼物
     * @param presentList 我的礼物列表
     */
    void showMyPresent(List<Present> presentList);
}
