/*
 * Fetches the dress-up goods of one category from /goods/findGoods and passes the whole list to
 * the shop presenter, or shows a failure toast when the response or its data is null.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterShop;
import cn.com.zalvavia.model.bean.dress_up.request.RequestDressUp;
import cn.com.zalvavia.model.bean.dress_up.response.HttpResponseDressUp;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * 装扮Loader
 */

public class DressUpLoader extends BaseLoader<HttpResponseDressUp, IPresenterShop> {

    public DressUpLoader(Context context, IPresenterShop presenterShop) {
        super(context, presenterShop);
    }

    @Override
    public HttpResponseDressUp loadInBackground(Bundle args) {
        // A missing "category" key reads as 0, and the request is then sent for category 0.
        int category = args.getInt("category");
        RequestDressUp dressUp = new RequestDressUp();
        dressUp.category = category;
        HttpResponseDressUp response = HttpUtil.getResponse("/goods/findGoods", JsonUtil.getJson(dressUp), HttpResponseDressUp.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseDressUp data) {
        // Only null counts as failure; an empty list still goes to setDressUp, so the presenter
        // has to handle a category with no goods.
        if(data == null || data.data == null){
            ToastUtil.show("加载装扮失败");
        }else{
            getPresenter().setDressUp(data.data);
        }
    }
}
