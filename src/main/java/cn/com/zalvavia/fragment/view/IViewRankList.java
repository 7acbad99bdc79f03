/*
 * Contract for a screen that shows a list of RankListData entries supplied in a single call.
 */
package cn.com.zalvavia.fragment.view;

import cn.com.zalvavia.fragment.presenter.IPresenterRankList;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewRankList extends IViewProgress<IPresenterRankList>{

    void showRankList(List<RankListData> rankList);
}
