/*
 * Follows or unfollows another user for the user home page. loadInBackground chooses
 * /user/addFocus or /user/cancelFocus from the bundle's boolean "add" and sends the target user id
 * taken from "id". onLoadFinished reads the first data value as a result code. It calls the
 * presenter's focusSuccess only for 1 and otherwise shows the server's msg as a toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterUserHomePage;
import cn.com.zalvavia.model.bean.user.request.RequestFocus;
import cn.com.zalvavia.model.bean.user.response.HttpResponseFocus;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * description ：关注    add（true：关注，false：取消）
 */

public class UserFocusLoader extends BaseLoader<HttpResponseFocus, IPresenterUserHomePage> {


    public UserFocusLoader(Context context, IPresenterUserHomePage presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseFocus loadInBackground(Bundle bundle) {
        // A missing "add" key reads as false, so the request falls back to the cancel endpoint.
        boolean isAdd = bundle.getBoolean("add");
        String url;
        if (isAdd) {
            url = "/user/addFocus";
        } else {
            url = "/user/cancelFocus";
        }
        RequestFocus arg = new RequestFocus();
        arg.foucsUserId = bundle.getString("id");
        // 关注或取消关注
        HttpResponseFocus response = HttpUtil.getResponse(url, JsonUtil.getJson(arg), HttpResponseFocus.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseFocus response) {
        if (response == null || response.data == null || response.data.size() == 0) {
            ToastUtil.show("操作失败");
            return;
        }
        // Auto-unboxes the first Integer. For example, data [1] calls focusSuccess, while data [0]
        // shows msg.
        int resultCode = response.data.get(0);
        if (resultCode == 1) {
            // 操作成功
            getPresenter().focusSuccess();
        } else {
            ToastUtil.show(response.msg);
        }
    }
}
