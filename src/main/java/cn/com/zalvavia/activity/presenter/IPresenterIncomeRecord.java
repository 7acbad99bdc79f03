/*
 * Presenter contract for IViewImcomeRecord that adds a single setter taking the list of
 * IncomeRecord entries.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewImcomeRecord;
import cn.com.zalvavia.model.bean.income.IncomeRecord;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterIncomeRecord extends IPresenterProgress<IViewImcomeRecord> {
    void setIncomeRecord(List<IncomeRecord> data);
}
