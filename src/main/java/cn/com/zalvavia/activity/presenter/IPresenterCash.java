/*
 * Presenter contract for IViewCash: it receives a CashSetting, requests cash for a double amount
 * and reports the outcome through cashSuccess.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewCash;
import cn.com.zalvavia.model.bean.present.CashSetting;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterCash extends IPresenterProgress<IViewCash> {
    void setCashSetting(CashSetting data);
    void cash(double money);
    void cashSuccess(boolean success);
}
