/*
 * Gives a gift by posting the caller's JSON from the bundle's "json" key to a different endpoint
 * than SendPresentLoader uses. It shares SendPresentLoader's presenter interface and reply
 * handling, and judges the reply only by its base success flag.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresenter;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

public class SendPresentPackageLoader extends BaseLoader<BaseHttpResponse, IPresenterRoomSendPresenter> {

    public SendPresentPackageLoader(Context context, IPresenterRoomSendPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle bundle) {
        BaseHttpResponse response = null;
        String json = bundle.getString("json");
        // The bundle's JSON is forwarded unchanged; this loader neither builds nor inspects it.
        response = HttpUtil.getResponse("/user/giveGift", json, BaseHttpResponse.class);
        return response;
    }

    @Override
    public void onLoadFinished(BaseHttpResponse response) {
        // Like SendPresentLoader, this one tells the presenter about both success and failure.
        if (response != null && response.success) {
            ToastUtil.show("赠送成功");
            getPresenter().sendPresentSuccess();
        } else {
            ToastUtil.show("赠送失败");
            getPresenter().sendPresentFail();
        }
    }

}
