/*
 * Asks "/user/genNickName" for a generated nickname and puts the first returned name into the
 * login view. It goes through the presenter's getView rather than a presenter method, so it
 * depends on getView returning the current view when the load finishes.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterLogin;
import cn.com.zalvavia.model.bean.user.response.HttpResponseNickName;

import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.model.loader.ProgressLoader;

/**
 * 随机获取用户昵称
 */
public class RandomNickNameLoader extends ProgressLoader<HttpResponseNickName, IPresenterLogin> {
    public RandomNickNameLoader(Context context, IPresenterLogin presenter) {
        super(context, presenter);
    }


    @Override
    public HttpResponseNickName loadInBackground(Bundle bundle) {
        HttpResponseNickName nickName = HttpUtil.getResponse("/user/genNickName", null,
                HttpResponseNickName.class);
        return nickName;
    }

    @Override
    public void onLoadFinished(HttpResponseNickName nickNameHttpResponse) {
        // The size check guards get(0), and any names beyond the first are ignored.
        if (null != nickNameHttpResponse && null != nickNameHttpResponse.data
                && nickNameHttpResponse.data.size() > 0){
            getPresenter().getView().setNickName(nickNameHttpResponse.data.get(0));
        }else {
            ToastUtil.show("获取用户昵称失败");
        }
    }

}
