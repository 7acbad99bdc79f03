/*
 * Presenter for trading income for diamonds. Each start loads the income and the exchange options.
 * The options result sets the disable state and fills the view. An exchange sends the chosen
 * option's id, and switching sends the current disable state through a loader. disableBackResult
 * then records the returned state and updates the view. The disable field is shared by these
 * steps.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterExchangeDiamond;
import cn.com.zalvavia.activity.view.IViewExchangeDiamond;
import cn.com.zalvavia.model.bean.diamond.DiamondExchangeInfo;
import cn.com.zalvavia.model.bean.diamond.DiamondExchangeResult;
import cn.com.zalvavia.model.bean.income.Income;
import cn.com.zalvavia.model.bean.present.AlipayInfo;
import cn.com.zalvavia.model.loader.DiamondExchangeInfoLoader;
import cn.com.zalvavia.model.loader.DisableExchangeDiamondLoader;
import cn.com.zalvavia.model.loader.ExchangeDiamondLoader;
import cn.com.zalvavia.model.loader.IncomeLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.Random;

public class ExchangeDiamondPresenter extends ProgressPresenter<IViewExchangeDiamond> implements IPresenterExchangeDiamond {

    public ExchangeDiamondPresenter(AppCompatActivity context, IViewExchangeDiamond view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        // Runs on every start, so both the income and the options are fresh whenever the screen
        // comes back.
        getIncome();
        getDiamondExchangeInfo();
    }

    public void getIncome() {
        restartLoader(R.id.income, null, new IncomeLoader(getContext(), this));
    }

    @Override
    public void setIncome(Income data) {
        getView().showIncome(data);
    }

    @Override
    public void setAlipayInfo(AlipayInfo alipayInfo) {

    }

    public void getDiamondExchangeInfo() {
        restartLoader(R.id.diamond_exchange, null, new DiamondExchangeInfoLoader(getContext(), this));
    }

    /**
     * The exchange state on record. It is set from the server on load and replaced by each
     * disableBackResult.
     */
    public boolean disable;

    @Override
    public void setDiamondExchangeInfo(DiamondExchangeResult data) {
        // Any positive disable value counts as disabled: 1 gives true, and 0 or a negative gives
        // false.
        disable = data.disable > 0;
        getView().showDiamondExchangeInfo(data.configs);
        getView().updateExchangeStatus(data.disable > 0);
    }

    @Override
    public void exchange(DiamondExchangeInfo data) {
        Bundle args = new Bundle();
        args.putInt("id", data.id);
        // Each exchange uses a random loader id from 0 to 9999 instead of a fixed resource id.
        restartLoader(new Random().nextInt(10000), args, new ExchangeDiamondLoader(getContext(), this));
    }

    @Override
    public void refreshIncome() {
        getIncome();
    }

    @Override
    public void disableBackResult(boolean success) {
        // Stores the returned flag as the new state, then pushes it to the view.
        disable = success;
        getView().updateExchangeStatus(disable);
        getView().setExchangeStatues();
    }

    @Override
    public void toastStatue(boolean b) {
        getView().toastStatue(b);
    }

    @Override
    public void switchDisableExchange() {
        Bundle args = new Bundle();
        // Sends the state currently on record, not its opposite, and uses a random loader id like
        // exchange.
        args.putBoolean("disable", disable);
        restartLoader(new Random().nextInt(10000), args, new DisableExchangeDiamondLoader(getContext(), this));
    }
}
