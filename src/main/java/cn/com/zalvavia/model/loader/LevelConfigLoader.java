/*
 * Fetches the level configuration from "/user/levelConfig" and forwards its data to the my-level
 * presenter. loadInBackground returns the parsed response. onLoadFinished takes a response of that
 * type and either passes its data to setLevelConfig or shows a failure toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterMyLevel;
import cn.com.zalvavia.model.bean.level.response.HttpResponseLevelConfig;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class LevelConfigLoader extends BaseLoader<HttpResponseLevelConfig, IPresenterMyLevel> {
    public LevelConfigLoader(Context context, IPresenterMyLevel presenter) {
        super(context, presenter);
    }


    @Override
    public HttpResponseLevelConfig loadInBackground(Bundle bundle) {
        // The bundle is not read, and the request goes out with a null body.
        HttpResponseLevelConfig levelConfig = HttpUtil.getResponse("/user/levelConfig", null,
                HttpResponseLevelConfig.class);
        return levelConfig;

    }

    @Override
    public void onLoadFinished(HttpResponseLevelConfig levelConfigHttpResponse) {
        // A response whose data is null counts as failure, the same as a null response.
        if (null != levelConfigHttpResponse && null != levelConfigHttpResponse.data){
            getPresenter().setLevelConfig(levelConfigHttpResponse.data);
        }else {
            ToastUtil.show("加载失败");
        }
    }
}
