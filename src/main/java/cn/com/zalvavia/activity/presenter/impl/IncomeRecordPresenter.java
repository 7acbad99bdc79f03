/*
 * Loads income records page by page, starting from page 0 on each start, and passes each loaded
 * list unchanged to the view.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterIncomeRecord;
import cn.com.zalvavia.activity.view.IViewImcomeRecord;
import cn.com.zalvavia.model.bean.income.IncomeRecord;
import cn.com.zalvavia.model.loader.IncomeRecordLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class IncomeRecordPresenter extends ProgressPresenter<IViewImcomeRecord> implements IPresenterIncomeRecord{
    public IncomeRecordPresenter(AppCompatActivity context, IViewImcomeRecord iViewImcomeRecord) {
        super(context, iViewImcomeRecord);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        load(0);
    }

    /**
     * Every page goes through the same income_record loader id with the page number in the args,
     * and a start always asks for page 0 again.
     */
    public void load(int page){
        Bundle bundle = new Bundle();
        bundle.putInt("page",page);
        restartLoader(R.id.income_record,bundle,new IncomeRecordLoader(getContext(),this));
    }

    @Override
    public void setIncomeRecord(List<IncomeRecord> data) {

        getView().showIncomeRecord(data);
    }
}
