/*
 * Diamond-exchange screen contract; the presenter pushes the exchange options, the income total,
 * whether exchanging may be used, and the result of an exchange attempt.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterExchangeDiamond;
import cn.com.zalvavia.model.bean.diamond.DiamondExchangeInfo;
import cn.com.zalvavia.model.bean.income.Income;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * Two boolean calls differ: updateExchangeStatus enables or disables the exchange feature, while
 * toastStatue only reports the status an exchange returned.
 */
public interface IViewExchangeDiamond extends IViewProgress<IPresenterExchangeDiamond> {
    /**
     * 显示兑换信息
     * @param diamondExchangeInfo 兑换信息
     */
    void showDiamondExchangeInfo(List<DiamondExchangeInfo> diamondExchangeInfo);

    /**
     * 更新兑换状态
     * @param status 是否可以使用兑换功能
     */
    void updateExchangeStatus(boolean status);

    /**
     * 显示金额
     * @param income 总金额
     */
    void showIncome(Income income);

    /**
     * 设置兑换金币的兑换信息
     */
    void setExchangeStatues();
    /**
     * 提示兑换返回状态
     */
    void toastStatue(boolean status);
}
