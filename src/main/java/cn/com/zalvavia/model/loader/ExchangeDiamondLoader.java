/*
 * Requests a diamond exchange through /wealth/exchargeDiamond and reports whether it succeeded,
 * refreshing income only after a success.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterExchangeDiamond;
import cn.com.zalvavia.model.bean.diamond.request.ExchangeDiamond;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class ExchangeDiamondLoader extends BaseLoader<BaseHttpResponse, IPresenterExchangeDiamond> {

    public ExchangeDiamondLoader(Context context, IPresenterExchangeDiamond presenterExchangeDiamond) {
        super(context, presenterExchangeDiamond);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle args) {
        // The id is copied into the request bean; a missing key gives 0.
        int id = args.getInt("id");
        ExchangeDiamond arg = new ExchangeDiamond();
        arg.id = id;
        return HttpUtil.getResponse("/wealth/exchargeDiamond", JsonUtil.getJson(arg), BaseHttpResponse.class);
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        // toastStatue is called on both paths, but refreshIncome runs only after a successful
        // exchange, so income is not reloaded after a failure.
        if(data == null || !data.success){
            getPresenter().toastStatue(false);
        }else{
            getPresenter().toastStatue(true);
            getPresenter().refreshIncome();
        }
    }
}
