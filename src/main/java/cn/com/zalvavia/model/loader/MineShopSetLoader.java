/*
 * Sets one owned effect as the default by posting its id in a RequestSet body to
 * "/user/defaultEffect", then calls setDefaultEffectSuccess on the mine-shop presenter. It shares
 * that presenter type with MineShopLoader.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.fragment.presenter.IPresenterMineShop;
import cn.com.zalvavia.model.bean.dress_up.request.RequestSet;
import cn.com.zalvavia.model.bean.dress_up.response.HttpResponseMineShopSet;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.model.loader.ProgressLoader;

public class MineShopSetLoader extends ProgressLoader<HttpResponseMineShopSet, IPresenterMineShop> {
    public MineShopSetLoader(Context context, IPresenterMineShop presenter) {
        super(context, presenter);
    }



    @Override
    public HttpResponseMineShopSet loadInBackground(Bundle bundle) {
        // A missing "id" key gives 0, which is still sent.
        int id = bundle.getInt("id");
        RequestSet requestSet = new RequestSet();
        requestSet.id = id;

        HttpResponseMineShopSet mineShopSet = HttpUtil.getResponse("/user/defaultEffect", JsonUtil.getJson(requestSet),
                HttpResponseMineShopSet.class);
        return mineShopSet;
    }

    @Override
    public void onLoadFinished(HttpResponseMineShopSet responseMineShopSet) {
        // Any non-null response counts as success, since none of its fields are read; a null
        // response is silent, with no toast.
        if (null != responseMineShopSet){
            getPresenter().setDefaultEffectSuccess();
        }
    }
}
