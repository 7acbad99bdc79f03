/*
 * Loads the user's owned items for the view's type and lets one be set as the default. request()
 * runs in onCreate and again after each successful set, so the list is reloaded with the new
 * default. setDefaultEffect remembers the chosen effect url and starts the set request.
 * setDefaultEffectSuccess then saves that url to shared preferences under a key that depends on
 * the type.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.fragment.presenter.IPresenterMineShop;
import cn.com.zalvavia.fragment.view.IViewMineShop;
import cn.com.zalvavia.model.bean.dress_up.MineShop;
import cn.com.zalvavia.model.loader.MineShopLoader;
import cn.com.zalvavia.model.loader.MineShopSetLoader;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class MineShopPresenter extends ProgressPresenter<IViewMineShop>
        implements IPresenterMineShop {

    /**
     * The effect url from the last setDefaultEffect call, saved by setDefaultEffectSuccess. A
     * second call made before the first succeeds overwrites it.
     */
    private String url;

    public MineShopPresenter(AppCompatActivity context, IViewMineShop view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        request();
    }

    @Override
    public void onStart() {

    }

    private void request() {
        int type = getView().getType();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Type 2 has its own loader id, and every other type shares R.id.mine_shop_wear. The type
        // is also put in the bundle.
        restartLoader(type == 2 ? R.id.mine_shop_auto : R.id.mine_shop_wear, bundle, new MineShopLoader(getContext(), this));
    }

    @Override
    public void setMineShop(List<MineShop> data) {
        getView().setMineShop(data);
    }

    @Override
    public void setDefaultEffect(int id, String url) {
        this.url = url;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        restartLoader(R.id.mine_shop_default, bundle, new MineShopSetLoader(getContext(), this));
    }

    @Override
    public void setDefaultEffectSuccess() {
        ToastUtil.show("设置成功");
        // Type 2 saves the url under "driver". Any other type saves it under "headwear" and asks
        // the room manager to update the mic headwear.
        if (getView().getType() == 2) {
            SharedPreferenceUtil.saveString("driver", url);
        } else {
            SharedPreferenceUtil.saveString("headwear", url);
            NewRoomManager.getInstance().updateMicHearWear();
        }
        // Reloads so that the list shows the new default.
        request();
    }
}
