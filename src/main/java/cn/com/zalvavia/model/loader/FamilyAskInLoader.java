/*
 * Sends a request to join a family, identified by its id, to /family/join and reports the result
 * to the family detail presenter. Code 1200 counts as success, the server message is shown either
 * way, and a null response shows a local failure toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyJoin;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

/**
 * 申请加入家族Loader
 */

public class FamilyAskInLoader extends BaseLoader<BaseHttpResponse, IPresenterFamilyDetail> {

    public FamilyAskInLoader(Context context, IPresenterFamilyDetail presenterFamilyDetail) {
        super(context, presenterFamilyDetail);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle args) {
        // A missing "familyId" key reads as 0, and the request is still sent.
        int familyId = args.getInt("familyId");
        RequestFamilyJoin requestFamilyJoin = new RequestFamilyJoin();
        requestFamilyJoin.familyId = familyId;
        BaseHttpResponse response = HttpUtil.getResponse("/family/join", JsonUtil.getJson(requestFamilyJoin), BaseHttpResponse.class, false);
        return response;
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        if (data != null) {
            // Only code 1200 counts as success, and data.msg is shown before the presenter is told
            // the result on either path.
            if (1200 == data.code) {
                ToastUtil.show(data.msg);
                getPresenter().setFamilyAskInResult(true);
            } else {
                ToastUtil.show(data.msg);
                getPresenter().setFamilyAskInResult(false);
            }
        } else {
            ToastUtil.show("申请加入家族失败");
        }
    }
}
