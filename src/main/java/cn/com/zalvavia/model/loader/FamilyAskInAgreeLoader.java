/*
 * Approves a request to join a family by posting the given id to /family/approve with result fixed
 * at 1, then passes success or failure to the family in/out presenter. The server's message is
 * shown in both outcomes, and only a missing response gets a local failure toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyInAndOut;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyApprove;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

/**
 * 同意加入家族Loader
 */

public class FamilyAskInAgreeLoader extends BaseLoader<BaseHttpResponse, IPresenterFamilyInAndOut> {

    public FamilyAskInAgreeLoader(Context context, IPresenterFamilyInAndOut presenterFamilyInAndOut) {
        super(context, presenterFamilyInAndOut);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle args) {
        // The Bundle key is "uid", but its value is sent as the request's id field; a missing key
        // gives 0.
        int uid = args.getInt("uid");
        RequestFamilyApprove requestFamilyApprove = new RequestFamilyApprove();
        requestFamilyApprove.id = uid;
        // result is set to 1 on every call and is not read from the Bundle.
        requestFamilyApprove.result = 1;
        BaseHttpResponse response = HttpUtil.getResponse("/family/approve", JsonUtil.getJson(requestFamilyApprove), BaseHttpResponse.class, false);
        return response;
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        if (data != null) {
            // Success is exactly code 1200 rather than the success flag; any other code shows
            // data.msg and then reports false.
            if (1200 == data.code) {
                ToastUtil.show(data.msg);
                getPresenter().setFamilyAskInAgreeResult(true);
            } else {
                ToastUtil.show(data.msg);
                getPresenter().setFamilyAskInAgreeResult(false);
            }
        } else {
            ToastUtil.show("同意加入家族失败");
        }
    }
}
