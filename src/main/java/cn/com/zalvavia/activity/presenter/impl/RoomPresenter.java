/*
 * Binds the room view to the IPresenterRoom contract. Every override here has an empty body,
 * including the setters for room info, rank list and global messages, so calling them leaves the
 * view untouched.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.presenter.IPresenterRoom;
import cn.com.zalvavia.activity.view.IViewRoom;
import cn.com.zalvavia.model.bean.global.GlobalMessage;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class RoomPresenter extends ProgressPresenter<IViewRoom> implements IPresenterRoom
{

    public RoomPresenter(AppCompatActivity context, IViewRoom view)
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

    }

    @Override
    public void setRoomInfo(RoomInfo roomInfo)
    {

    }

    @Override
    public void setRankList(List<RankListData> data)
    {

    }

    @Override
    public void setGlobalMessage(List<GlobalMessage> data)
    {

    }
}
