/*
 * Asks /logon/hasUser whether an account exists for a given username and login type, and passes
 * the server's hasUser answer to the main presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterMain;
import cn.com.zalvavia.model.bean.user.UserExistStatus;
import cn.com.zalvavia.model.bean.user.request.UserExistCheck;
import cn.com.zalvavia.model.bean.user.response.HttpResponseUserExistStatus;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.uiframe.model.loader.ProgressLoader;

/**
 * 检查用户是否存在Loader
 */

public class CheckUserExistLoader extends ProgressLoader<HttpResponseUserExistStatus, IPresenterMain> {

    public CheckUserExistLoader(Context context, IPresenterMain presenterMain) {
        super(context, presenterMain);
    }

    @Override
    public HttpResponseUserExistStatus loadInBackground(Bundle args) {
        // username and loginType are wrapped in a UserExistCheck bean and serialised to JSON; a
        // missing loginType reads as 0 and a missing username as null.
        String username = args.getString("username");
        int loginType = args.getInt("loginType");
        return HttpUtil.getResponse("/logon/hasUser", JsonUtil.getJson(new UserExistCheck(username, loginType)), HttpResponseUserExistStatus.class);
    }

    @Override
    public void onLoadFinished(HttpResponseUserExistStatus data) {
        // Only the first status record is read; on a null or empty response the presenter is not
        // called and no message is shown, so the caller receives no answer at all.
        if(data != null && data.data != null && data.data.size() > 0){
            UserExistStatus status = data.data.get(0);
            getPresenter().isUserExist(status.hasUser);
        }
    }
}
