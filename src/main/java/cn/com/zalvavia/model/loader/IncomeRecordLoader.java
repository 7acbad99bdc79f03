/*
 * Loads one page of income records from /wealth/incomeRecord and passes the whole page to the
 * income-record presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterIncomeRecord;
import cn.com.zalvavia.model.bean.income.request.GetIncomeRecord;
import cn.com.zalvavia.model.bean.income.response.HttpResponseIncomeRecord;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * 收益记录Loader: one page, newest first
 */
public class IncomeRecordLoader extends BaseLoader<HttpResponseIncomeRecord, IPresenterIncomeRecord> {

    public IncomeRecordLoader(Context context, IPresenterIncomeRecord presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseIncomeRecord loadInBackground(Bundle args) {
        GetIncomeRecord request = new GetIncomeRecord();
        // The page number comes from the bundle; a missing key sends page 0.
        request.page = args.getInt("page");
        return HttpUtil.getResponse("/wealth/incomeRecord", JsonUtil.getJson(request), HttpResponseIncomeRecord.class);
    }

    @Override
    public void onLoadFinished(HttpResponseIncomeRecord data) {
        // Only null is a failure. An empty page is passed on, which lets the presenter see that
        // there is nothing more to load.
        if (data == null || data.data == null) {
            ToastUtil.show("加载收益记录失败");
        } else {
            getPresenter().setIncomeRecord(data.data);
        }
    }
}
