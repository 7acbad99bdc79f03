/*
 * Lists dress-up goods for one category, buys or gives a chosen item, and opens the owned-goods
 * screen. category and targetName carry state from a request to its callback: buySuccess uses them
 * to add the bought item's name to the matching owned list in UserManage. uid comes from the
 * launching intent, and it decides whether giving picks a recipient first or sends straight to
 * that user.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterShop;
import cn.com.zalvavia.activity.view.IViewShop;
import cn.com.zalvavia.activity.view.impl.SelectGiveActivity;
import cn.com.zalvavia.activity.view.impl.ShopMineActivity;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.loader.BuyDressUpLoader;
import cn.com.zalvavia.model.loader.DressUpLoader;
import cn.com.zalvavia.model.loader.GiveDressUpLoader;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.tools.UserCache;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class ShopPresenter extends ProgressPresenter<IViewShop> implements IPresenterShop {
    private String targetName;
    /**
     * Starts at 2, so the first list on start is category 2. getDressUpList overwrites it with
     * each request.
     */
    public int category = 2;
    /**
     * Read from the "uid" intent extra. It stays null when the extra is absent, which makes
     * checkGave open the recipient picker.
     */
    private String uid;

    public ShopPresenter(AppCompatActivity context, IViewShop view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        uid = intent.getStringExtra("uid");
    }

    @Override
    public void onStart() {
        getView().showProfile(UserCache.userInfo);
        getDressUpList(category);
    }

    @Override
    public void getDressUpList(int category) {
        // Stored so that buySuccess knows which owned list to update.
        this.category = category;
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        restartLoader(R.id.dress_up, bundle, new DressUpLoader(getContext(), this));
    }

    @Override
    public void setDressUp(List<Goods> data) {
        getView().showDressUp(data);
    }

    @Override
    public void buyDressUp(String uid, final Goods goods) {
        // Saved for buySuccess, which records the item by name.
        targetName = goods.name;
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goods.id);
        // favorUserId takes the uid argument of this method, not the field read from the intent.
        bundle.putString("favorUserId", uid);
        restartLoader(R.id.buy, bundle, new BuyDressUpLoader(getContext(), this));
    }

    @Override
    public void jumpToMineShop() {
        jump_to(ShopMineActivity.class);
    }

    @Override
    public void checkGave(Goods goods) {
        // With no target user, SelectGiveActivity opens with the goods id and type 1 so a
        // recipient can be chosen. Otherwise the gift goes to uid at once. It shares the R.id.buy
        // loader id with buying.
        if (TextUtils.isEmpty(uid)){
            Intent intent = new Intent(getView().getActivity_(), SelectGiveActivity.class);
            intent.putExtra("id", goods.id);
            intent.putExtra("type", 1);
            jump_to(intent);
        }else {
            Bundle bundle = new Bundle();
            bundle.putInt("goodsId", goods.id);
            bundle.putString("favorUserId", uid);
            restartLoader(R.id.buy, bundle, new GiveDressUpLoader(getContext(), this));
        }
    }

    @Override
    public void giveSuccess() {
        // The screen closes one second after a successful gift.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getView().getActivity_().finish();
            }
        }, 1000);
    }

    @Override
    public void buySuccess() {
        // Category 2 adds the name to the driver list, and 3 adds it to the headwear list. For any
        // other category, nothing is recorded locally.
        if (category == 2) {
            UserManage.getInstance().setMineDriverList(targetName);
        } else if (category == 3) {
            UserManage.getInstance().setMineHeadwearList(targetName);
        }
    }
}
