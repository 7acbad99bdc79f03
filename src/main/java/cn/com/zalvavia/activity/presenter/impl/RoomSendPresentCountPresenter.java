/*
 * Shows one gift and the user's balance on the gift-quantity screen. doGetArgsFromIntent unpacks
 * the Goods that RoomSendPresentPresenter.jumpToSendPresentCount packed; onStart shows it together
 * with the wealth that presenter cached in UserCache. jumpToRecharge opens the recharge page in
 * BrowserActivity.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresentCount;
import cn.com.zalvavia.activity.view.IViewRoomSendPresentCount;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.tools.UserCache;

import com.module.uiframe.presenter.impl.ProgressPresenter;

public class RoomSendPresentCountPresenter extends ProgressPresenter<IViewRoomSendPresentCount> implements IPresenterRoomSendPresentCount
{
    public Goods goods;

    public RoomSendPresentCountPresenter(AppCompatActivity context, IViewRoomSendPresentCount view)
    {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent)
    {
        // Two levels deep: a Bundle extra named "goods" holds a Serializable also named "goods",
        // matching how jumpToSendPresentCount packs it.
        goods = (Goods) intent.getBundleExtra("goods").getSerializable("goods");
    }

    @Override
    public void onStart()
    {
        getView().showGoods(goods);
        // Shows the cached balance from the last wealth load on the gift panel rather than
        // fetching a fresh one.
        getView().showUserWealth(UserCache.userWealth);
    }

    @Override
    public void jumpToRecharge()
    {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", "https://wap.voiceapp.example/#/recharge");
        getContext().startActivity(intent);
    }
}
