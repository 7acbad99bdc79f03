/*
 * Fetches the user's level progress from "/user/myLevel" and gives the first entry of the returned
 * data list to the my-level presenter through setLevelProgress. It shares IPresenterMyLevel with
 * LevelConfigLoader, so one presenter receives both config and progress from separate requests. If
 * either check fails, a toast is shown instead.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterMyLevel;
import cn.com.zalvavia.model.bean.level.response.HttpResponseLevelProgress;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class LevelProgressLoader extends BaseLoader<HttpResponseLevelProgress, IPresenterMyLevel> {
    public LevelProgressLoader(Context context, IPresenterMyLevel presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseLevelProgress loadInBackground(Bundle bundle) {
        HttpResponseLevelProgress levelProgress = HttpUtil.getResponse("/user/myLevel", null,
                HttpResponseLevelProgress.class);
        return levelProgress;
    }

    @Override
    public void onLoadFinished(HttpResponseLevelProgress levelProgressHttpResponse) {
        // The size check keeps get(0) from throwing on an empty list, and any entries after the
        // first are dropped.
        if (null != levelProgressHttpResponse && null != levelProgressHttpResponse.data
                && levelProgressHttpResponse.data.size() > 0){
            getPresenter().setLevelProgress(levelProgressHttpResponse.data.get(0));
        }else {
            ToastUtil.show("加载等级失败");
        }
    }
}
