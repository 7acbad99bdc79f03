/*
 * Collects an Alipay account, real name, ID card number, phone and SMS code, checks that each is
 * non-empty, and hands them to the presenter set in doSetPresenter. The presenter reports back
 * through setVerifyButton, which drives the code button's label and enabled state, and through
 * bindSuccess, which closes the screen. The protocol link opens BrowserActivity on an agreement
 * page.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterBindAlipay;
import cn.com.zalvavia.activity.presenter.impl.BindAlipayPresenter;
import cn.com.zalvavia.activity.view.IViewBindAlipay;
import cn.com.zalvavia.model.bean.present.AlipayInfo;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;

public class BindAlipayActivity extends ProgressActivity<IPresenterBindAlipay> implements IViewBindAlipay, View.OnClickListener {

    /**
     * Looked up once in doInitViews; onClick reads them as untrimmed strings, so input made only
     * of spaces passes the empty checks.
     */
    private EditText alipayEdit, nameEdit, cardEdit, mobileEdit, verifyEdit;

    private Button verifyBtn;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.bind_alipay_activity);
    }

    @Override
    public void doInitViews() {
        alipayEdit = (EditText) find_view(R.id.et_alipay);
        nameEdit = (EditText) find_view(R.id.et_name);
        cardEdit = (EditText) find_view(R.id.et_card);
        mobileEdit = (EditText) find_view(R.id.et_mobile);
        verifyEdit = (EditText) find_view(R.id.et_verify);
        // Kept as a field so setVerifyButton can update it; its click listener is attached through
        // a second lookup of the same id.
        verifyBtn = (Button) find_view(R.id.btn_verify);
        find_view(R.id.btn_verify).setOnClickListener(this);
        find_view(R.id.tv_protocol).setOnClickListener(this);
        find_view(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BindAlipayPresenter(this, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                // Requesting a code needs only the phone field, so the other fields may still be
                // empty at this point.
                String mobile = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show("手机号不能为空");
                    return;
                }
                getPresenter().getVerifyCode(mobile);
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("url", "https://wap.voiceapp.example/#/withdrawalAgreement");
                startActivity(intent);
                break;
            case R.id.btn_bind:
                // Fields are checked in screen order, and the first empty one shows its toast and
                // ends the click. The presenter is called only when all five hold text: with only
                // the name empty, the name toast shows and no request is made.
                String alipay = alipayEdit.getText().toString();
                if (TextUtils.isEmpty(alipay)) {
                    ToastUtil.show("支付宝账号不能为空");
                    return;
                }
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("姓名不能为空");
                    return;
                }
                String card = cardEdit.getText().toString();
                if (TextUtils.isEmpty(card)) {
                    ToastUtil.show("身份证不能为空");
                    return;
                }
                // The phone is read again at bind time, so a number edited after the code was
                // requested is sent as it now stands.
                String bindMobile = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(bindMobile)) {
                    ToastUtil.show("手机号不能为空");
                    return;
                }
                String verify = verifyEdit.getText().toString();
                if (TextUtils.isEmpty(verify)) {
                    ToastUtil.show("验证码不能为空");
                    return;
                }
                getPresenter().bindAlipay(alipay, name, card, bindMobile, verify);
                break;
        }
    }

    @Override
    public void setVerifyButton(final String text, final boolean enable) {
        // Posts to the UI thread so the presenter may call this from any thread, such as a
        // countdown timer; the parameters are final so the Runnable can capture them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                verifyBtn.setEnabled(enable);
                verifyBtn.setText(text);
            }
        });
    }

    @Override
    public void bindSuccess() {
        // Shows the success toast, then finishes and returns to the previous screen.
        ToastUtil.show("绑定成功");
        finish();
    }

    @Override
    public void setAlipayInfo(AlipayInfo alipayInfo) {

    }
}
