/*
 * Fetches the gifts the user holds from "/user/findUserGifts" with no body and passes the data to
 * the room gift-sending presenter through setPresent, the same callback PresentLoader uses. A null
 * response or null data shows a toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresenter;
import cn.com.zalvavia.model.bean.dress_up.response.HttpResponseDressUp;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class PresentPackageLoader extends BaseLoader<HttpResponseDressUp, IPresenterRoomSendPresenter> {
    public PresentPackageLoader(Context context, IPresenterRoomSendPresenter presenter) {
        super(context, presenter);
    }


    @Override
    public HttpResponseDressUp loadInBackground(Bundle bundle) {
        HttpResponseDressUp presentPackage = HttpUtil.getResponse("/user/findUserGifts", null,
                HttpResponseDressUp.class);
        return presentPackage;
    }

    @Override
    public void onLoadFinished(HttpResponseDressUp presentPackageHttpResponse) {

        // Non-null data is passed as is, without the size check that some sibling loaders apply.
        if (null != presentPackageHttpResponse && null != presentPackageHttpResponse.data){
            getPresenter().setPresent(presentPackageHttpResponse.data);
        }else {
            ToastUtil.show("加载礼物背包失败");
        }
    }
}
