/*
 * Ranking screen contract; the presenter delivers leaderboard entries as a list of RankListData to
 * show.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterRank;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewRank extends IViewProgress<IPresenterRank>{

    /**
     * 显示排行榜
     * @param rankLists 排行榜列表
     */
    void showRankList(List<RankListData> rankLists);
}
