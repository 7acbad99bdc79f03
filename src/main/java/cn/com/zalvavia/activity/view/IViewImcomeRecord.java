/*
 * Income-record screen contract; the presenter delivers income history as a list of IncomeRecord
 * objects to display.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterIncomeRecord;
import cn.com.zalvavia.model.bean.income.IncomeRecord;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewImcomeRecord extends IViewProgress<IPresenterIncomeRecord> {
    /**
     * 显示收益记录列表
     * @param records 收益记录列表
     */
    void showIncomeRecord(List<IncomeRecord> records);

}
