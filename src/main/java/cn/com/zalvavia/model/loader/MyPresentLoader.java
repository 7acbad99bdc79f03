/*
 * Loads gift records from "/order/findGiftInfo" for the my-present presenter, sending the bundle's
 * "self" int in a GetMyPresent JSON body. onLoadFinished passes non-null data to setMyPresent, and
 * otherwise shows a failure toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterMyPresent;
import cn.com.zalvavia.model.bean.present.request.GetMyPresent;
import cn.com.zalvavia.model.bean.present.response.HttpResponseGetMyPresent;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * 收到的礼物/发送的礼物
 */
public class MyPresentLoader extends BaseLoader<HttpResponseGetMyPresent, IPresenterMyPresent> {
    public MyPresentLoader(Context context, IPresenterMyPresent presenter) {
        super(context, presenter);
    }


    @Override
    public HttpResponseGetMyPresent loadInBackground(Bundle bundle) {
        // "self" defaults to 0 when absent; whatever int the caller stores is sent unchanged, with
        // no range check here.
        int self = bundle.getInt("self");
        GetMyPresent myPresent = new GetMyPresent();
        myPresent.self = self;

        HttpResponseGetMyPresent presentResponse = HttpUtil.getResponse("/order/findGiftInfo", JsonUtil.getJson(myPresent),
                HttpResponseGetMyPresent.class);
        return presentResponse;
    }

    @Override
    public void onLoadFinished(HttpResponseGetMyPresent myPresentHttpResponse) {
        if (null != myPresentHttpResponse && null != myPresentHttpResponse.data){
            getPresenter().setMyPresent(myPresentHttpResponse.data);
        }else {
            ToastUtil.show("加载礼物失败");
        }
    }
}
