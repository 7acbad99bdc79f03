package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterCash;
import cn.com.zalvavia.model.bean.present.CashSetting;

import com.module.uiframe.view.IViewProgress;

/**
 * Cash view; the amount comes back as a double and the account as a String.
 */
public interface IViewCash extends IViewProgress<IPresenterCash>{

    /**
     * 获取金额
     * @return 金额
     */
    double getMoney();

    /**
     * 获取支付宝帐号
     * @return 支付宝帐号
     */
    String getAlipayNo();

    /**
     * 设置提现信息
     * @param cashSetting 提现信息
     */
    void setCashSetting(CashSetting cashSetting);
}
