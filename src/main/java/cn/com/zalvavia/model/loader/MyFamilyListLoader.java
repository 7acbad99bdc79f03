/*
 * Fetches the user's families from "/family/all" with no body. It gives the data to the family
 * data center presenter through setFamilyList, or shows a toast when the response or its data is
 * null. The bundle is not read.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDataCenter;
import cn.com.zalvavia.model.bean.family.response.HttpResponseFamilyData;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

/**
 * 加载家族信息-我的家族
 */
public class MyFamilyListLoader extends BaseLoader<HttpResponseFamilyData, IPresenterFamilyDataCenter> {
    public MyFamilyListLoader(Context context, IPresenterFamilyDataCenter presenter) {
        super(context, presenter);
    }


    @Override
    public HttpResponseFamilyData loadInBackground(Bundle bundle) {

        HttpResponseFamilyData allData = HttpUtil.getResponse("/family/all", null,
                HttpResponseFamilyData.class);
        return allData;
    }

    @Override
    public void onLoadFinished(HttpResponseFamilyData familyDataHttpResponse) {
        // Non-null data is forwarded as is; nothing here inspects or filters its contents.
        if (null != familyDataHttpResponse && null != familyDataHttpResponse.data){
            getPresenter().setFamilyList(familyDataHttpResponse.data);
        }else {
            ToastUtil.show("加载我的家族列表失败");
        }
    }
}
