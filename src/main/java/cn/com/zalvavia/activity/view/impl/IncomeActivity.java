/*
 * Shows the user's earnings screen and routes its buttons to the presenter or to a browser page.
 * showIncome and setAlipayInfo are the view callbacks through which the presenter delivers data:
 * the first fills the three totals and keeps the raw balance, the second keeps the Alipay binding.
 * onClick later reads both fields, so the cash button goes to binding or to withdrawal depending
 * on which callbacks have already run. Amounts arrive in hundredths and are divided by 100 only
 * for display.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterIncome;
import cn.com.zalvavia.activity.presenter.impl.IncomePresenter;
import cn.com.zalvavia.activity.view.IViewIncome;
import cn.com.zalvavia.model.bean.income.Income;
import cn.com.zalvavia.model.bean.present.AlipayInfo;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.view.activity.impl.ProgressActivity;

/**
 * 我的收益
 */
public class IncomeActivity extends ProgressActivity<IPresenterIncome> implements IViewIncome, View.OnClickListener {

    public TextView income, yesterday, today;

    /**
     * Placeholder that sits where the status bar draws, because setStatusBar makes the bar
     * transparent over the layout.
     */
    private View statueView;

    /**
     * Stays null until setAlipayInfo receives a value; onClick treats null as "no Alipay account
     * bound".
     */
    private AlipayInfo alipayInfo;
    /**
     * Raw balance, still in hundredths, exactly as received in showIncome; it is passed unscaled
     * to jumpToCash.
     */
    private double money;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.income_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void doInitViews() {
        statueView = find_view(R.id.view_statue);
        // On API 19 and above the placeholder takes the status bar's height, so the content below
        // starts under the bar; on older versions it collapses to zero height.
        if (Build.VERSION.SDK_INT >= 19) {
            statueView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this)));
        } else {
            statueView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }

        income = (TextView) find_view(R.id.income);
        yesterday = (TextView) find_view(R.id.yesterday);
        today = (TextView) find_view(R.id.today);

        find_view(R.id.income_record).setOnClickListener(this);
        find_view(R.id.income_explain).setOnClickListener(this);
        find_view(R.id.cash).setOnClickListener(this);
        find_view(R.id.diamond).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new IncomePresenter(this, this));
    }

    @Override
    public void showIncome(Income data) {
        money = data.money;
        // Dividing by 100.0 forces floating-point division, so 1234 shows as "12.34" and 1200 as
        // "12.0", since String.valueOf keeps one decimal digit.
        income.setText(String.valueOf(data.money / 100.0));
        yesterday.setText(String.valueOf(data.yesterday / 100.0));
        today.setText(String.valueOf(data.today / 100.0));
    }

    @Override
    public void setAlipayInfo(AlipayInfo alipayInfo) {
        this.alipayInfo = alipayInfo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.income_record:
                getPresenter().jumpToIncomeRecord();
                break;
            case R.id.income_explain:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("url", "https://www.app.example/#/incomeStatement");
                startActivity(intent);
                break;
            case R.id.cash:
                // A tap before setAlipayInfo has stored a non-null value sends the user to bind an
                // account instead of withdrawing.
                if (alipayInfo == null) {
                    getPresenter().jumpToBindAlipay();
                } else {
                    // Passes the bound account number and the unscaled balance stored by the last
                    // showIncome call, or 0 if none has arrived yet.
                    getPresenter().jumpToCash(alipayInfo.alipayNo, money);
                }
                break;
            case R.id.diamond:
                getPresenter().jumpToExchangeDiamond();
                break;
        }
    }
}
