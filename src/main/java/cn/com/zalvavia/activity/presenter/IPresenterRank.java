/*
 * Rank screen contract on IPresenterRankListLoad, adding loadRankDatas with an int type.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewRank;

public interface IPresenterRank extends IPresenterRankListLoad<IViewRank> {
    void loadRankDatas(int type);
}
