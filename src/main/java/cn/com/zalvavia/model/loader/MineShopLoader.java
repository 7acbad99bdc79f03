/*
 * Fetches the user's owned effects for one category from "/user/myEffect" and hands the data to
 * the mine-shop presenter through setMineShop. The category is taken from the bundle's "type"
 * value and sent in a RequestDressUp body.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.fragment.presenter.IPresenterMineShop;
import cn.com.zalvavia.model.bean.dress_up.request.RequestDressUp;
import cn.com.zalvavia.model.bean.dress_up.response.HttpResponseMineShop;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.model.loader.ProgressLoader;

public class MineShopLoader extends ProgressLoader<HttpResponseMineShop, IPresenterMineShop> {
    public MineShopLoader(Context context, IPresenterMineShop presenter) {
        super(context, presenter);
    }


    @Override
    public HttpResponseMineShop loadInBackground(Bundle bundle) {
        // A missing "type" key yields 0, which is sent as category 0.
        int type = bundle.getInt("type");
        RequestDressUp requestDressUp = new RequestDressUp();
        requestDressUp.category = type;

        HttpResponseMineShop mineShop = HttpUtil.getResponse("/user/myEffect", JsonUtil.getJson(requestDressUp),
                HttpResponseMineShop.class);
        return mineShop;
    }

    @Override
    public void onLoadFinished(HttpResponseMineShop responseMineShop) {
        // Only the response is null-checked: null data is still passed to setMineShop, and a
        // failure shows no toast.
        if (null != responseMineShop){
            getPresenter().setMineShop(responseMineShop.data);
        }
    }
}
