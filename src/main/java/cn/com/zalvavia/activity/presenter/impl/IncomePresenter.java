/*
 * Feeds the income screen. Every start reloads the income figures and the bound Alipay account
 * with no arguments, and each callback forwards its result to the view. The remaining methods are
 * navigation helpers, and only the cash-out jump carries data.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterIncome;
import cn.com.zalvavia.activity.view.IViewIncome;
import cn.com.zalvavia.activity.view.impl.BindAlipayActivity;
import cn.com.zalvavia.activity.view.impl.CashActivity;
import cn.com.zalvavia.activity.view.impl.ExchangeDiamondActivity;
import cn.com.zalvavia.activity.view.impl.IncomeRecordActivity;
import cn.com.zalvavia.model.bean.income.Income;
import cn.com.zalvavia.model.bean.present.AlipayInfo;
import cn.com.zalvavia.model.loader.AlipayInfoLoader;
import cn.com.zalvavia.model.loader.IncomeLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

public class IncomePresenter extends ProgressPresenter<IViewIncome> implements IPresenterIncome {
    public IncomePresenter(AppCompatActivity context, IViewIncome iViewIncome) {
        super(context, iViewIncome);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        getIncome();
        getAlipayInfo();
    }

    public void getIncome() {
        // Both loads run on every onStart, so income is refetched each time the screen returns.
        restartLoader(R.id.income, null, new IncomeLoader(getContext(), this));
    }

    /**
     * Private, so only onStart triggers it, unlike the public getIncome.
     */
    private void getAlipayInfo() {
        restartLoader(R.id.alipay_info, null, new AlipayInfoLoader(getContext(), this));
    }

    @Override
    public void setIncome(Income data) {
        getView().showIncome(data);
    }

    @Override
    public void setAlipayInfo(AlipayInfo alipayInfo) {
        getView().setAlipayInfo(alipayInfo);
    }

    @Override
    public void jumpToIncomeRecord() {
        jump_to(IncomeRecordActivity.class);
    }

    @Override
    public void jumpToExchangeDiamond() {
        jump_to(ExchangeDiamondActivity.class);
    }

    @Override
    public void jumpToCash(String alipayNo, double money) {
        // The intent is built from the view's activity rather than getContext(); money goes as a
        // double extra and alipayNo as a string.
        Intent intent = new Intent(getView().getActivity_(), CashActivity.class);
        intent.putExtra("alipayNo", alipayNo);
        intent.putExtra("money", money);
        jump_to(intent);
    }

    @Override
    public void jumpToBindAlipay() {
        jump_to(BindAlipayActivity.class);
    }

}
