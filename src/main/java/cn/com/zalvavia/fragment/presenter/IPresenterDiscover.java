/*
 * Declares the discover screen presenter: it receives an ad list for a slot position, opens a
 * chosen ad, and navigates to the rank, family, nearby and emotion screens.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.fragment.view.IViewDiscover;
import cn.com.zalvavia.model.bean.discover.AD;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterDiscover extends IPresenterProgress<IViewDiscover> {

    void setAD(int position, List<AD> datas);

    void jumpToAD(AD ad);

    void jumpToRankList();

    void jumpToFamily();

    void jumpToNearby();

    void jumpToEmotion();
}
