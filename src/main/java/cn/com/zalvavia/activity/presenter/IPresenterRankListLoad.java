/*
 * Generic base adding a RankListData list setter for any IViewProgress presenter;
 * IPresenterMyRoomInfo and IPresenterRank extend it.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.model.bean.room_rank_list.RankListData;

import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IPresenterRankListLoad <V extends IViewProgress> extends IPresenterProgress<V> {
    void setRankList(List<RankListData> rankList);
}
