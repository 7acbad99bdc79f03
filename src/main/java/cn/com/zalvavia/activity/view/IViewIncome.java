/*
 * Income screen contract fed by the presenter with the current Income figures and the bound Alipay
 * account info, each through its own call.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterIncome;
import cn.com.zalvavia.model.bean.income.Income;
import cn.com.zalvavia.model.bean.present.AlipayInfo;

import com.module.uiframe.view.IViewProgress;

public interface IViewIncome extends IViewProgress<IPresenterIncome>{

    /**
     * 显示收益
     * @param income 收益
     */
    void showIncome(Income income);

    /**
     * 设置支付宝信息
     * @param alipayInfo 支付宝信息
     */
    void setAlipayInfo(AlipayInfo alipayInfo);
}
