/*
 * Withdrawal form that shows the bound Alipay account and balance passed in the Intent and limits
 * the amount to two decimal places. It checks the amount against the balance and the CashSetting
 * limits before asking the presenter to withdraw. The balance and limits are kept in hundredths
 * and shown divided by 100. Clicking withdraw does nothing until setCashSetting has delivered the
 * limits.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterCash;
import cn.com.zalvavia.activity.presenter.impl.CashPresenter;
import cn.com.zalvavia.activity.view.IViewCash;
import cn.com.zalvavia.model.bean.present.CashSetting;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;

/**
 * 提现
 */
public class CashActivity extends ProgressActivity<IPresenterCash> implements IViewCash, View.OnClickListener {

    private TextView alipayText;

    private EditText moneyEdit;

    /**
     * Null until the presenter calls setCashSetting; until then the withdraw branch skips all
     * checks and sends nothing.
     */
    private CashSetting cashSetting;

    /**
     * Returning null keeps the typed text, "" drops it, and any other value replaces it. A lone
     * "." typed into an empty field becomes "0.". With the field at "1.23", input after the dot is
     * dropped, but typing before the dot is still allowed.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 首位输入小数点时补0，小数最多两位
            String dValue = null;
            if (dest.length() == 0 && source.equals(".")) {
                dValue = "0.";
            } else {
                String[] splitArray = dest.toString().split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    if (dotValue.length() == 2 && dstart > dest.toString().indexOf(".")) {
                        return "";
                    }
                }
            }
            return dValue;
        }
    };

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.cash_activity);
    }

    @Override
    public void doInitViews() {
        alipayText = (TextView) find_view(R.id.tv_alipay);
        // Read from the launching Intent; null when the extra is absent.
        alipayText.setText(getAlipayNo());
        moneyEdit = (EditText) find_view(R.id.et_money);
        moneyEdit.setFilters(new InputFilter[]{lengthFilter});
        find_view(R.id.tv_update).setOnClickListener(this);
        find_view(R.id.btn_all).setOnClickListener(this);
        find_view(R.id.tv_protocol).setOnClickListener(this);
        find_view(R.id.btn_withdraw).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new CashPresenter(this, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("url", "https://wap.voiceapp.example/#/withdrawalAgreement");
                startActivity(intent);
                break;
            case R.id.tv_update:
                startActivity(new Intent(this, UpdateAlipayActivity.class));
                break;
            case R.id.btn_all:
                // Converts the balance from hundredths, so 12345 fills "123.45"; double formatting
                // can also give forms like "100.0".
                moneyEdit.setText(String.valueOf(getMoney() / 100.0d));
                break;
            case R.id.btn_withdraw:
                if (cashSetting != null) {
                    String cashMoney = moneyEdit.getText().toString();
                    if (TextUtils.isEmpty(cashMoney)) {
                        ToastUtil.show("最低提现额度为" + cashSetting.min / 100.0d + "元");
                        return;
                    }
                    // Text that will not parse leaves money at 0, which then goes through the same
                    // range checks.
                    double money = 0;
                    try {
                        money = Double.parseDouble(cashMoney);
                    } catch (Exception e) {
                    }
                    // Compares in hundredths: 123.46 becomes 12346, which exceeds a balance of
                    // 12345. The multiply is done in floating point.
                    if (money * 100 > getMoney()) {
                        ToastUtil.show("超过了最大提现金额");
                        return;
                    }
                    // Limits are compared in display units, and both bounds are inclusive: an
                    // amount equal to min or max passes.
                    if (money < cashSetting.min / 100.0d) {
                        ToastUtil.show("最低提现额度为" + cashSetting.min / 100.0d + "元");
                        return;
                    }
                    if (money > cashSetting.max / 100.0d) {
                        ToastUtil.show("最高提现额度为" + cashSetting.max / 100.0d + "元");
                        return;
                    }
                    // The amount is passed in display units, not hundredths.
                    getPresenter().cash(money);
                }
                break;
        }
    }

    @Override
    public String getAlipayNo() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("alipayNo");
        }
        return null;
    }

    @Override
    public double getMoney() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing, so any positive amount fails the balance
            // check.
            return intent.getDoubleExtra("money", 0);
        }
        return 0;
    }

    @Override
    public void setCashSetting(CashSetting cashSetting) {
        this.cashSetting = cashSetting;
    }
}
