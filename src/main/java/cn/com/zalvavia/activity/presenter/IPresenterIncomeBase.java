/*
 * Generic base for income presenters, used by IPresenterIncome and IPresenterExchangeDiamond,
 * adding Income and AlipayInfo setters over any IViewProgress view.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.model.bean.income.Income;
import cn.com.zalvavia.model.bean.present.AlipayInfo;

import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

public interface IPresenterIncomeBase<T extends IViewProgress> extends IPresenterProgress<T> {
    void setIncome(Income income);
    void setAlipayInfo(AlipayInfo alipayInfo);
}
