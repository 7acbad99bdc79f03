/*
 * Asks /family/isMember for the user's record in a family and gives the first element to the
 * family-detail presenter, or null when the list is empty.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.model.bean.family.request.RequestFamilyCount;
import cn.com.zalvavia.model.bean.family.response.HttpResponseIsFamilyMember;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

/**
 * 是否家族成员Loader: the user's membership record in the family (member or applied), null if none
 */
public class IsFamilyMemberLoader extends BaseLoader<HttpResponseIsFamilyMember, IPresenterFamilyDetail> {

    public IsFamilyMemberLoader(Context context, IPresenterFamilyDetail presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseIsFamilyMember loadInBackground(Bundle args) {
        RequestFamilyCount request = new RequestFamilyCount();
        // A missing "familyId" reads as 0 and is still sent.
        request.familyId = args.getInt("familyId");
        return HttpUtil.getResponse("/family/isMember", JsonUtil.getJson(request), HttpResponseIsFamilyMember.class);
    }

    @Override
    public void onLoadFinished(HttpResponseIsFamilyMember data) {
        if (data != null && data.data != null) {
            // An empty list becomes null, so the presenter gets an explicit "no record". A null
            // response makes no call and shows no toast, leaving the old state in place.
            getPresenter().setIsFamilyMember(data.data.size() > 0 ? data.data.get(0) : null);
        }
    }
}
