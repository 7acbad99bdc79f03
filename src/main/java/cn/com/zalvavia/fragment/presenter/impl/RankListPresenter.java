/*
 * Loads the rank list of the current room for one category through RankListLoader and passes the
 * result to the view. type remembers the last category asked for, so each onStart reloads that
 * same category. Nothing is requested while UserCache.curRoomInfo is unset.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.fragment.presenter.IPresenterRankList;
import cn.com.zalvavia.fragment.view.IViewRankList;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;
import cn.com.zalvavia.model.loader.RankListLoader;
import cn.com.zalvavia.tools.UserCache;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class RankListPresenter extends ProgressPresenter<IViewRankList> implements IPresenterRankList {

    /**
     * Category of the last request, 0 until getRankList is called; onStart reloads with it.
     */
    public int type = 0;

    public RankListPresenter(AppCompatActivity context, IViewRankList view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        getRankList(type);
    }

    @Override
    public void getRankList(int type) {
        this.type = type;
        // With no current room no request is made, and the view keeps whatever it showed before.
        if (UserCache.curRoomInfo != null) {
            Bundle args = new Bundle();
            args.putInt("category", type);
            args.putInt("roomId", UserCache.curRoomInfo.id);
            // All categories share the single loader id R.id.rank_list; the category and room id
            // travel in args.
            restartLoader(R.id.rank_list, args, new RankListLoader(getContext(), this));
        }
    }

    @Override
    public void setRankList(List<RankListData> data) {
        // Receives the loaded rows from the loader, which is built with this presenter.
        getView().showRankList(data);
    }
}
