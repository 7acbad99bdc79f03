/*
 * Loads a family's in-and-out list from /family/inAndOut and passes the whole list to the
 * in-and-out presenter. It reuses the count request body only to carry familyId.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyInAndOut;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyCount;
import cn.com.zalvavia.model.bean.family.response.HttpResponseFamilyDetail;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * 家族进出明细Loader: every application to the family and what became of it
 */
public class FamilyMemberListLoader extends BaseLoader<HttpResponseFamilyDetail, IPresenterFamilyInAndOut> {

    public FamilyMemberListLoader(Context context, IPresenterFamilyInAndOut presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseFamilyDetail loadInBackground(Bundle args) {
        RequestFamilyCount request = new RequestFamilyCount();
        // A missing "familyId" reads as 0 and is still sent.
        request.familyId = args.getInt("familyId");
        return HttpUtil.getResponse("/family/inAndOut", JsonUtil.getJson(request), HttpResponseFamilyDetail.class);
    }

    @Override
    public void onLoadFinished(HttpResponseFamilyDetail data) {
        // Only a null response or a null list is a failure. An empty list is passed on as it is,
        // so the presenter must handle zero rows.
        if (data == null || data.data == null) {
            ToastUtil.show("加载进出明细失败");
        } else {
            // The whole list goes on, not just its first element as in the count loader.
            getPresenter().setFamilyMemberList(data.data);
        }
    }
}
