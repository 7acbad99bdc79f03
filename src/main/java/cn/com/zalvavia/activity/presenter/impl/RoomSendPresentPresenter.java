/*
 * Runs the in-room gift panel. onStart loads the gift list for the current category and the user's
 * wealth. Category 1 uses PresentLoader with the category as an argument and category 4 uses
 * PresentPackageLoader with no arguments; both share the R.id.present loader id and report back
 * through setPresent. sendPresent chooses a loader by its own category argument in the same way,
 * and the outcome returns through sendPresentSuccess or sendPresentFail. Loaded wealth is cached
 * in UserCache for the quantity screen.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresenter;
import cn.com.zalvavia.activity.presenter.IPresenterUserWealthInfo;
import cn.com.zalvavia.activity.view.IViewRoomSendPresent;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.RoomSendPresentCountActivity;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.present.SendPresentRequest;
import cn.com.zalvavia.model.bean.user.UserWealthInfo;
import cn.com.zalvavia.model.loader.PresentLoader;
import cn.com.zalvavia.model.loader.PresentPackageLoader;
import cn.com.zalvavia.model.loader.SendPresentLoader;
import cn.com.zalvavia.model.loader.SendPresentPackageLoader;
import cn.com.zalvavia.model.loader.UserWealthInfoLoader;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class RoomSendPresentPresenter extends ProgressPresenter<IViewRoomSendPresent> implements IPresenterRoomSendPresenter, IPresenterUserWealthInfo<IViewRoomSendPresent>
{
    /**
     * Request code used when opening the quantity screen.
     */
    public static final int SELECT_SEND_COUNT = 0;

    public RoomSendPresentPresenter(AppCompatActivity context, IViewRoomSendPresent view)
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
        getPresentList();
        getUserWealthInfo();
    }

    @Override
    public void refreshPresentList(int category)
    {
        // The field is stored before reloading, so setPresent later tags the data with this
        // category.
        this.category = category;
        getPresentList();
    }

    /**
     * Defaults to 1. Only 1 and 4 have loaders; any other value makes getPresentList do nothing.
     */
    public int category = 1;

    public void getPresentList()
    {
        switch (category)
        {
            case 1:
                Bundle args = new Bundle();
                args.putInt("category", category);
                restartLoader(R.id.present, args, new PresentLoader(getContext(), this));
                break;
            case 4:
                restartLoader(R.id.present, null, new PresentPackageLoader(getContext(), this));
                break;
        }
    }

    /**
     * The data is tagged with the category field as it stands when the result arrives.
     */
    @Override
    public void setPresent(List<Goods> data)
    {
        ((IViewRoomSendPresent) getView()).showPresent(category, data);
    }

    public void getUserWealthInfo()
    {
        restartLoader(R.id.user_wealth, null, new UserWealthInfoLoader(getContext(), this));
    }

    @Override
    public void setUserWealth(UserWealthInfo userWealth)
    {
        // Cached so that RoomSendPresentCountPresenter can show the balance without loading it
        // again.
        UserCache.userWealth = userWealth;
        getView().showUserWealth(userWealth);
    }

    @Override
    public void jumpToRecharge()
    {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", "https://wap.voiceapp.example/#/recharge");
        getContext().startActivity(intent);
    }

    @Override
    public void jumpToSendPresentCount(Goods goods, boolean isRoom, String ico)
    {
        Intent intent = new Intent(getContext(), RoomSendPresentCountActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("goods", goods);
        intent.putExtra("goods", args);
        intent.putExtra("isRoom", isRoom);
        intent.putExtra("ico", ico);
        jump_to_for_result(SELECT_SEND_COUNT, intent);
    }

    @Override
    public void sendPresent(String roomId, String favorUserId, int category, int goodsId, int num)
    {
        // With no recipient a toast asks the user to choose one, and the view is told through the
        // same path as a failed send.
        if (TextUtils.isEmpty(favorUserId))
        {
            ToastUtil.show("请选择赠送的用户");
            sendPresentFail();
        } else
        {
            // The request is turned into JSON and put under "json" as a Serializable string.
            SendPresentRequest request = new SendPresentRequest(roomId, favorUserId, goodsId, num);
            Bundle args = new Bundle();
            args.putSerializable("json", JsonUtil.getJson(request));

            // The category argument here shadows the field: with the field at 1 and an argument of
            // 4, the package loader is used. A value other than 1 or 4 sends nothing and notifies
            // the view of nothing.
            switch (category)
            {
                case 1:
                    restartLoader(R.id.send_present, args, new SendPresentLoader(getContext(), this));
                    break;
                case 4:
                    // Gift sends and package sends use separate loader ids, unlike the shared id
                    // used for list loading.
                    restartLoader(R.id.send_present_package, args, new SendPresentPackageLoader(getContext(), this));
                    break;
            }
        }
    }

    @Override
    public void sendPresentSuccess()
    {
        getView().showSendPresentAnimation();
    }

    @Override
    public void sendPresentFail()
    {
        getView().sendPresentFail();
    }
}
