/*
 * Fetches a family's leader from /family/leader and gives the first list element to the
 * family-detail presenter. It reuses the count request body only for its familyId.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyCount;
import cn.com.zalvavia.model.bean.family.response.HttpResponseFamilyLeaderInfo;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * 族长信息Loader
 */
public class FamilyLeaderInfoLoader extends BaseLoader<HttpResponseFamilyLeaderInfo, IPresenterFamilyDetail> {

    public FamilyLeaderInfoLoader(Context context, IPresenterFamilyDetail presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseFamilyLeaderInfo loadInBackground(Bundle args) {
        RequestFamilyCount request = new RequestFamilyCount();
        // A missing "familyId" reads as 0 and is still sent.
        request.familyId = args.getInt("familyId");
        return HttpUtil.getResponse("/family/leader", JsonUtil.getJson(request), HttpResponseFamilyLeaderInfo.class);
    }

    @Override
    public void onLoadFinished(HttpResponseFamilyLeaderInfo data) {
        // An empty list is treated like a null one, so a family whose leader list comes back empty
        // shows the error toast and the presenter is not updated.
        if (data == null || data.data == null || data.data.size() <= 0) {
            ToastUtil.show("加载族长信息失败");
        } else {
            getPresenter().setFamilyLeaderInfo(data.data.get(0));
        }
    }
}
