/*
 * Pays for a gift order by posting the caller's JSON from the bundle's "json" key, then reads only
 * the base success flag of the reply. Either outcome shows a toast and calls the matching
 * presenter callback, sendPresentSuccess or sendPresentFail.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresenter;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

public class SendPresentLoader extends BaseLoader<BaseHttpResponse, IPresenterRoomSendPresenter> {

    public SendPresentLoader(Context context, IPresenterRoomSendPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle bundle) {
        BaseHttpResponse response = null;
        String json = bundle.getString("json");
        response = HttpUtil.getResponse("/order/payOrder", json, BaseHttpResponse.class);
        return response;
    }

    @Override
    public void onLoadFinished(BaseHttpResponse response) {
        // A null reply, such as from a failed request, takes the failure path.
        if (response != null && response.success) {
            ToastUtil.show("赠送成功");
            getPresenter().sendPresentSuccess();
        } else {
            ToastUtil.show("赠送失败");
            getPresenter().sendPresentFail();
        }
    }

}
