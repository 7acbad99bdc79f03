/*
 * Loads a ranking list for the rank screen. onStart and loadRankDatas both start the rank_list
 * loader with the current type in a Bundle, and the loader returns its list through setRankList,
 * which passes it straight to the view.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterRank;
import cn.com.zalvavia.activity.view.IViewRank;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;
import cn.com.zalvavia.model.loader.RankLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class RankPresenter extends ProgressPresenter<IViewRank> implements IPresenterRank
{

    public RankPresenter(AppCompatActivity context, IViewRank view)
    {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent)
    {

    }

    @Override
    public void onStart()
    {
        _realLoadRankDatas();
    }

    /**
     * Defaults to 3. loadRankDatas stores the new type, so a later onStart reloads the type last
     * chosen.
     */
    public int type = 3;

    @Override
    public void loadRankDatas(int type)
    {
        this.type = type;
        _realLoadRankDatas();
    }

    public void _realLoadRankDatas()
    {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // Every type uses the same rank_list loader id, with the type passed under the "type" key.
        restartLoader(R.id.rank_list, args, new RankLoader(getContext(), this));
    }

    @Override
    public void setRankList(List<RankListData> datas)
    {
        ((IViewRank) getView()).showRankList(datas);
    }
}
