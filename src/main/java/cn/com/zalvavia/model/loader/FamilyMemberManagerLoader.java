/*
 * Asks /family/manageRight whether the user may manage a family's members. The first result goes
 * to the family-detail presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyCount;
import cn.com.zalvavia.model.bean.family.response.HttpResponseFamilyMemberManagerRight;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

/**
 * 成员管理权限Loader: only the leader manages the members
 */
public class FamilyMemberManagerLoader extends BaseLoader<HttpResponseFamilyMemberManagerRight, IPresenterFamilyDetail> {

    public FamilyMemberManagerLoader(Context context, IPresenterFamilyDetail presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseFamilyMemberManagerRight loadInBackground(Bundle args) {
        RequestFamilyCount request = new RequestFamilyCount();
        // A missing "familyId" reads as 0 and is still sent.
        request.familyId = args.getInt("familyId");
        return HttpUtil.getResponse("/family/manageRight", JsonUtil.getJson(request), HttpResponseFamilyMemberManagerRight.class);
    }

    @Override
    public void onLoadFinished(HttpResponseFamilyMemberManagerRight data) {
        // A failure, a null list or an empty list is silent: the presenter is not called and keeps
        // its previous right.
        if (data != null && data.data != null && data.data.size() > 0) {
            getPresenter().setFamilyMemberManagerRight(data.data.get(0));
        }
    }
}
