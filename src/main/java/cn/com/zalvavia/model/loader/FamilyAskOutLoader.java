/*
 * Asks the server to take a membership record out of its family, then reports the result to the
 * family-detail presenter. loadInBackground sends the bundle's "familyId" as the record id to
 * /family/quit. onLoadFinished shows the server's message and passes on whether the call
 * succeeded.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyQuit;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

/**
 * 退出家族Loader: "familyId" holds the membership record id
 */
public class FamilyAskOutLoader extends BaseLoader<BaseHttpResponse, IPresenterFamilyDetail> {

    public FamilyAskOutLoader(Context context, IPresenterFamilyDetail presenterFamilyDetail) {
        super(context, presenterFamilyDetail);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle args) {
        RequestFamilyQuit requestFamilyQuit = new RequestFamilyQuit();
        // Bundle.getInt returns 0 for a missing key, so a bundle without "familyId" still sends a
        // request, with id 0.
        requestFamilyQuit.id = args.getInt("familyId");
        return HttpUtil.getResponse("/family/quit", JsonUtil.getJson(requestFamilyQuit), BaseHttpResponse.class, false);
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        if (data != null) {
            ToastUtil.show(data.msg);
            // Only code 1200 counts as success. Any other code reports false after its message is
            // shown, e.g. a 500 shows the server text and passes false.
            getPresenter().setFamilyAskOutResult(1200 == data.code);
        } else {
            // A null response shows a fixed toast, and the presenter is not called at all.
            ToastUtil.show("退出家族失败");
        }
    }
}
