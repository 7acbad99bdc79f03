/*
 * Sends a dress-up item as a gift. A RequestBuyDressUp carrying goodsId and the receiver's
 * favorUserId is posted to /order/payOrder. On success it shows a toast and tells either the shop
 * or the message-list presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterShop;
import cn.com.zalvavia.fragment.presenter.IPresenterMessageList;
import cn.com.zalvavia.model.bean.dress_up.request.RequestBuyDressUp;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 赠送装扮Loader: the same order as buying, paid for another user (favorUserId)
 */
public class GiveDressUpLoader extends BaseLoader<BaseHttpResponse, IPresenterProgress> {

    public GiveDressUpLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle args) {
        RequestBuyDressUp giveDressUp = new RequestBuyDressUp();
        giveDressUp.goodsId = args.getInt("goodsId");
        // Bundle.getString returns null for a missing key, so the receiver field is then null in
        // the request.
        giveDressUp.favorUserId = args.getString("favorUserId");
        return HttpUtil.getResponse("/order/payOrder", JsonUtil.getJson(giveDressUp), BaseHttpResponse.class);
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        // Success is judged by the response's success flag, not by code 1200 as in the family
        // loaders.
        if (data == null || !data.success) {
            ToastUtil.show("赠送失败");
        } else {
            // The success toast carries an icon; the failure toast is text only.
            ToastUtil.show(R.drawable.toast_success, "赠送成功");
            // The shop presenter is checked first. A presenter that implements neither interface
            // still sees the toast but gets no callback.
            if (getPresenter() instanceof IPresenterShop) {
                ((IPresenterShop) getPresenter()).giveSuccess();
            } else if (getPresenter() instanceof IPresenterMessageList) {
                ((IPresenterMessageList) getPresenter()).giveSuccess();
            }
        }
    }
}
