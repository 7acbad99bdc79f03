/*
 * Presenter contract for IViewExchangeDiamond built on IPresenterIncomeBase, so it also takes
 * Income and AlipayInfo. It adds refresh, exchange, and flags for back-result and exchange
 * disabling.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewExchangeDiamond;
import cn.com.zalvavia.model.bean.diamond.DiamondExchangeInfo;
import cn.com.zalvavia.model.bean.diamond.DiamondExchangeResult;

public interface IPresenterExchangeDiamond extends IPresenterIncomeBase<IViewExchangeDiamond> {
    void refreshIncome();
    void setDiamondExchangeInfo(DiamondExchangeResult diamondExchangeResult);
    void exchange(DiamondExchangeInfo data);
    void disableBackResult(boolean disableBackResult);
    void switchDisableExchange();
    void toastStatue(boolean isEnd);
}
