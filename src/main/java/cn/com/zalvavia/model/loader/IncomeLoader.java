/*
 * Fetches the user's income summary from /wealth/income, with no request body, and gives the first
 * list element to the income presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterIncomeBase;
import cn.com.zalvavia.model.bean.income.response.HttpResponseIncome;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

/**
 * 收益Loader: balance, today's and yesterday's income and the diamonds
 */
public class IncomeLoader extends BaseLoader<HttpResponseIncome, IPresenterIncomeBase> {

    public IncomeLoader(Context context, IPresenterIncomeBase presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseIncome loadInBackground(Bundle args) {
        // The bundle is ignored; the request carries no parameters.
        return HttpUtil.getResponse("/wealth/income", null, HttpResponseIncome.class);
    }

    @Override
    public void onLoadFinished(HttpResponseIncome data) {
        // A null or empty list only shows a toast; the presenter keeps what it had.
        if (data == null || data.data == null || data.data.size() <= 0) {
            ToastUtil.show("加载收益失败");
        } else {
            getPresenter().setIncome(data.data.get(0));
        }
    }
}
