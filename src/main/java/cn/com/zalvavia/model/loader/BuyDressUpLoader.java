/*
 * Places an order for a dress-up item through /order/payOrder, with a user id sent as favorUserId,
 * and reports the outcome with a toast. The shop presenter's buySuccess is called only after a
 * successful response, so anything it refreshes happens only after a real purchase.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterShop;
import cn.com.zalvavia.model.bean.dress_up.request.RequestBuyDressUp;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

/**
 * 购买装扮Loader
 */

public class BuyDressUpLoader extends BaseLoader<BaseHttpResponse, IPresenterShop> {

    public BuyDressUpLoader(Context context, IPresenterShop presenterShop) {
        super(context, presenterShop);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle args) {
        // goodsId defaults to 0 and favorUserId to null when the Bundle lacks the keys; both are
        // forwarded unchanged.
        int goodsId = args.getInt("goodsId");
        String favorUserId = args.getString("favorUserId");
        RequestBuyDressUp buyDressUp = new RequestBuyDressUp();
        buyDressUp.goodsId = goodsId;
        buyDressUp.favorUserId = favorUserId;
        BaseHttpResponse response = HttpUtil.getResponse("/order/payOrder", JsonUtil.getJson(buyDressUp), BaseHttpResponse.class);
        return response;
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        // A null response and a response whose success flag is false share one failure toast, so
        // the user sees the same message for both.
        if(data == null || !data.success){
            ToastUtil.show("购买失败");
        }else{
            ToastUtil.show(R.drawable.toast_success, "购买成功");
            getPresenter().buySuccess();
        }
    }
}
