/*
 * Fetches a family's member count from /family/count and hands the first element of the response
 * list to the presenter that owns the loader. The presenter is typed only as IPresenterProgress,
 * so onLoadFinished uses instanceof to pick among the family detail, in-and-out and member-manage
 * presenters, in that order.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyInAndOut;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyMemberManage;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyCount;
import cn.com.zalvavia.model.bean.family.response.HttpResponseFamilyCount;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 家族人数Loader
 */
public class FamilyCountLoader extends BaseLoader<HttpResponseFamilyCount, IPresenterProgress> {

    public FamilyCountLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseFamilyCount loadInBackground(Bundle args) {
        RequestFamilyCount request = new RequestFamilyCount();
        // A missing "familyId" reads as 0 and is still sent.
        request.familyId = args.getInt("familyId");
        return HttpUtil.getResponse("/family/count", JsonUtil.getJson(request), HttpResponseFamilyCount.class);
    }

    @Override
    public void onLoadFinished(HttpResponseFamilyCount data) {
        // A null response, a null list and an empty list all count as failure: they only toast. A
        // presenter that implements none of the three interfaces gets nothing, not even a toast.
        if (data == null || data.data == null || data.data.size() <= 0) {
            ToastUtil.show("加载家族人数失败");
        } else if (getPresenter() instanceof IPresenterFamilyDetail) {
            ((IPresenterFamilyDetail) getPresenter()).setFamilyCount(data.data.get(0));
        } else if (getPresenter() instanceof IPresenterFamilyInAndOut) {
            ((IPresenterFamilyInAndOut) getPresenter()).setFamilyCount(data.data.get(0));
        } else if (getPresenter() instanceof IPresenterFamilyMemberManage) {
            ((IPresenterFamilyMemberManage) getPresenter()).setFamilyCount(data.data.get(0));
        }
    }
}
