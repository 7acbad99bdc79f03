/*
 * Switches the user's exchange setting by calling one of two endpoints chosen from a Bundle flag,
 * then reports the resulting state to the exchange presenter. The branch taken in loadInBackground
 * is kept in the cancle field so that onLoadFinished knows which request it is answering.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterExchangeDiamond;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

/**
 * 关闭兑换设置Loader
 */

public class DisableExchangeDiamondLoader extends BaseLoader<BaseHttpResponse, IPresenterExchangeDiamond> {

    /**
     * Set in loadInBackground and read in onLoadFinished; true means the /user/cancelExchange
     * request was the one sent.
     */
    private boolean cancle;

    public DisableExchangeDiamondLoader(Context context, IPresenterExchangeDiamond presenterExchangeDiamond) {
        super(context, presenterExchangeDiamond);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle args) {
        BaseHttpResponse response = null;
        // A missing "disable" key reads as false, which selects /user/disableExchange.
        boolean disable = args.getBoolean("disable");
        String url;
        if(disable){//取消关闭
            url = "/user/cancelExchange";
            cancle = true;
        }else{
            url = "/user/disableExchange";
            cancle = false;
        }
        response = HttpUtil.getResponse(url, null, BaseHttpResponse.class, false);
        return response;
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        if(data == null){
            ToastUtil.show("请求失败");
        }else{
            // The reported value is the opposite of cancle: disable=true sends cancelExchange and
            // reports false, while disable=false sends disableExchange and reports true. A
            // response whose success flag is false shows the server's msg and does not call the
            // presenter.
            if(data.success){
                if(cancle){//取消关闭
                    getPresenter().disableBackResult(false);
                }else{//关闭兑换
                    getPresenter().disableBackResult(true);
                }
            }else{
                ToastUtil.show(data.msg);
            }
        }
    }
}
