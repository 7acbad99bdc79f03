/*
 * Asks /family/dataCenterRight, with no request body, whether the user may open the data center.
 * The first result goes to the rank-list presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyRankList;
import cn.com.zalvavia.model.bean.family.response.HttpResponseFamilyMemberManagerRight;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;

/**
 * 数据中心权限Loader: family leaders see the data center
 */
public class FamilyDataCenterRightLoader extends BaseLoader<HttpResponseFamilyMemberManagerRight, IPresenterFamilyRankList> {

    public FamilyDataCenterRightLoader(Context context, IPresenterFamilyRankList presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseFamilyMemberManagerRight loadInBackground(Bundle args) {
        // The bundle is ignored; the request carries no parameters.
        return HttpUtil.getResponse("/family/dataCenterRight", null, HttpResponseFamilyMemberManagerRight.class);
    }

    @Override
    public void onLoadFinished(HttpResponseFamilyMemberManagerRight data) {
        // A failure or an empty list is silent: the presenter is not called and keeps any right it
        // already had.
        if (data != null && data.data != null && data.data.size() > 0) {
            getPresenter().setFamilyDataCenterRight(data.data.get(0));
        }
    }
}
