/*
 * Declares the rank-list presenter on top of the shared rank-load presenter contract, adding a
 * fetch by position.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.activity.presenter.IPresenterRankListLoad;
import cn.com.zalvavia.fragment.view.IViewRankList;

public interface IPresenterRankList extends IPresenterRankListLoad<IViewRankList> {

    void getRankList(int position);
}
