/*
 * Presenter for a cash withdrawal screen. When it is created it loads the withdrawal limits, and
 * the result comes back through setCashSetting. A withdrawal sends the amount through CashLoader,
 * and cashSuccess reports the outcome, closing the screen after a short delay when it succeeded.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterCash;
import cn.com.zalvavia.activity.view.IViewCash;
import cn.com.zalvavia.model.bean.present.CashSetting;
import cn.com.zalvavia.model.loader.CashLoader;
import cn.com.zalvavia.model.loader.CashSettingLoader;

import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class CashPresenter extends ProgressPresenter<IViewCash> implements IPresenterCash {

    public CashPresenter(AppCompatActivity context, IViewCash view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Limits load once per creation, not on each start.
        getCashMoney();
    }

    @Override
    public void cash(double money) {
        Bundle args = new Bundle();
        args.putDouble("money", money);
        restartLoader(R.id.cash, args, new CashLoader(getContext(), this));
    }

    @Override
    public void setCashSetting(CashSetting cashSetting) {
        // With no server setting the view gets fallback limits of 100 and 1000, so it is never
        // handed null.
        if (cashSetting == null) {
            cashSetting = new CashSetting();
            cashSetting.min = 100;
            cashSetting.max = 1000;
        }
        getView().setCashSetting(cashSetting);
    }

    @Override
    public void cashSuccess(final boolean b) {
        ToastUtil.show(b ? "提现成功" : "提现失败");
        // The toast shows first. One second later the activity finishes only on success, so after
        // a failure the user stays on the screen to try again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (b) {
                    getView().getActivity_().finish();
                }
            }
        }, 1000);
    }

    public void getCashMoney() {
        restartLoader(R.id.cash_setting, null, new CashSettingLoader(getContext(), this));
    }

}
