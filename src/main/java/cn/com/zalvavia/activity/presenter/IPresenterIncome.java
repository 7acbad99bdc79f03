/*
 * Income screen contract on IPresenterIncomeBase, adding jumps to diamond exchange, records,
 * Alipay binding, and cash with a tip message and an amount.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewIncome;

public interface IPresenterIncome extends IPresenterIncomeBase<IViewIncome> {
    void jumpToExchangeDiamond();
    void jumpToIncomeRecord();
    void jumpToBindAlipay();
    void jumpToCash(String tipMessage, double silverCoin);
}
