/*
 * Loads gift goods for one category from "/goods/findGoods", sending the bundle's "category" in a
 * RequestDressUp body. It hands the data to the room gift-sending presenter via setPresent.
 * PresentPackageLoader uses the same response type and the same setPresent call for the user's
 * held gifts, so the presenter receives both through one method.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresenter;
import cn.com.zalvavia.model.bean.dress_up.request.RequestDressUp;
import cn.com.zalvavia.model.bean.dress_up.response.HttpResponseDressUp;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * 礼物
 */
public class PresentLoader extends BaseLoader<HttpResponseDressUp, IPresenterRoomSendPresenter> {

    public PresentLoader(Context context, IPresenterRoomSendPresenter presenter) {
        super(context, presenter);
    }



    @Override
    public HttpResponseDressUp loadInBackground(Bundle bundle) {
        // A missing "category" key becomes 0 and is sent as such.
        int category = bundle.getInt("category");
        RequestDressUp request = new RequestDressUp();
        request.category = category;
        HttpResponseDressUp present = HttpUtil.getResponse("/goods/findGoods", JsonUtil.getJson(request),
                HttpResponseDressUp.class);
        return present;
    }

    @Override
    public void onLoadFinished(HttpResponseDressUp presentHttpResponse) {
        if (null != presentHttpResponse && null != presentHttpResponse.data){
            getPresenter().setPresent(presentHttpResponse.data);
        }else {
            ToastUtil.show("加载礼物失败");
        }
    }


}
