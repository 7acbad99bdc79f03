/*
 * Asks the server to remove a member from a family and reports the result to the member-manage
 * presenter. The bundle key "uid" carries the member's record id, sent as the id field to
 * /family/kick.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyMemberManage;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyQuit;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

/**
 * 踢出家族成员Loader: "uid" holds the member's record id
 */
public class KickOutFamilyMemberLoader extends BaseLoader<BaseHttpResponse, IPresenterFamilyMemberManage> {

    public KickOutFamilyMemberLoader(Context context, IPresenterFamilyMemberManage presenter) {
        super(context, presenter);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle args) {
        RequestFamilyQuit request = new RequestFamilyQuit();
        // The value is read as an int even though the key is named "uid"; a missing key sends 0.
        request.id = args.getInt("uid");
        return HttpUtil.getResponse("/family/kick", JsonUtil.getJson(request), BaseHttpResponse.class, false);
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        if (data != null) {
            ToastUtil.show(data.msg);
            // Only code 1200 counts as success; other codes report false after the server message
            // is shown.
            getPresenter().setKickOutFamilyMamberResult(1200 == data.code);
        } else {
            // A null response shows a fixed toast and does not call the presenter.
            ToastUtil.show("踢出家族成员失败");
        }
    }
}
