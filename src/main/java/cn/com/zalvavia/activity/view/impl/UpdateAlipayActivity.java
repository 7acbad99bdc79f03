/*
 * Form for changing the linked Alipay account: it requests a verification code for the entered
 * phone number and submits account, phone, code and the real name and ID card number that
 * setAlipayInfo saved. The presenter fills the form through setAlipayInfo, drives the code button
 * through setVerifyButton and ends the flow with bindSuccess, which closes the screen.
 */
package cn.com.zalvavia.activity.view.impl;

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

/**
 * 修改支付宝
 */
public class UpdateAlipayActivity extends ProgressActivity<IPresenterBindAlipay> implements IViewBindAlipay, View.OnClickListener {
    private EditText alipayEdit;
    private EditText mobileEdit;
    private EditText verifyEdit;
    private Button verifyBtn;

    /**
     * Kept from setAlipayInfo; name and card are not shown in the form but are sent with
     * bindAlipay, and stay null if no info has arrived.
     */
    private AlipayInfo alipayInfo;
    private String name;
    private String card;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.update_alipay_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        alipayEdit= (EditText) find_view(R.id.et_alipay);
        mobileEdit= (EditText) find_view(R.id.et_mobile);
        verifyEdit= (EditText) find_view(R.id.et_verify);
        verifyBtn= (Button) find_view(R.id.btn_verify);
        find_view(R.id.btn_verify).setOnClickListener(this);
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
        switch (v.getId()){
            case R.id.btn_verify:
                String mobile = mobileEdit.getText().toString();
                // Only emptiness is checked; any non-empty text goes to the presenter.
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.show("手机号不能为空");
                    return;
                }
                getPresenter().getVerifyCode(mobile);
                break;
            case R.id.btn_bind:
                // Fields are checked in the order account, phone, code; the first empty one shows
                // its toast and stops the submit.
                String alipay = alipayEdit.getText().toString();
                if (TextUtils.isEmpty(alipay)){
                    ToastUtil.show("支付宝账号不能为空");
                    return;
                }
                String bindMobile = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(bindMobile)){
                    ToastUtil.show("手机号不能为空");
                    return;
                }
                String verify = verifyEdit.getText().toString();
                if (TextUtils.isEmpty(verify)){
                    ToastUtil.show("验证码不能为空");
                    return;
                }
                // name and card come from setAlipayInfo, not from the form.
                getPresenter().bindAlipay(alipay,name,card,bindMobile,verify);
                break;
        }
    }

    @Override
    public void setVerifyButton(String text, boolean enabled) {
        // Posted to the UI thread so callers on any thread can update the button's state and text.
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              verifyBtn.setEnabled(enabled);
                              verifyBtn.setText(text);
                          }
                      });
    }

    @Override
    public void bindSuccess() {
        ToastUtil.show("修改成功");
        // Closes the screen after the success toast.
        finish();
    }

    @Override
    public void setAlipayInfo(AlipayInfo alipayInfo) {
        // A null info leaves the form and the stored name and card unchanged.
        if (alipayInfo != null) {
            this.alipayInfo = alipayInfo;
            alipayEdit.setText(alipayInfo.alipayNo);
            name=alipayInfo.realName;
            card=alipayInfo.cardId;
        }
    }
}
