/*
 * Login screen offering device login with a nickname and gender, QQ login, WeChat login and a link
 * to the service terms. Clicks go to the presenter, except the terms link, which opens
 * BrowserActivity with a URL extra. Choosing a gender enables the login button, and setNickName
 * lets the presenter fill the nickname field.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterLogin;
import cn.com.zalvavia.activity.presenter.impl.LoginPresenter;
import cn.com.zalvavia.activity.view.IViewLogin;

import com.jaeger.library.StatusBarUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;

/**
 * 登陆
 */
public class LoginActivity extends ProgressActivity<IPresenterLogin> implements IViewLogin, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    TextView nickName, login;
    RadioGroup gender;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.login_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void doInitViews() {
        nickName = (TextView) find_view(R.id.nick_name);
        gender = (RadioGroup) find_view(R.id.gender);
        login = (TextView) find_view(R.id.login);

        gender.setOnCheckedChangeListener(this);
        find_view(R.id.login).setOnClickListener(this);
        find_view(R.id.qq_login).setOnClickListener(this);
        find_view(R.id.wechat_login).setOnClickListener(this);
        find_view(R.id.terms).setOnClickListener(this);
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName.setText(nickName);
    }

    /**
     * Left empty, so no sub-views are registered; unlike the other screens, this one has no back
     * control.
     */
    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new LoginPresenter(this, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // The gender code is 0 only when the male button is checked; the female button, or
                // no selection at all (getCheckedRadioButtonId returns -1), gives 1.
                getPresenter().doDeviceLogin(nickName.getText().toString(), gender.getCheckedRadioButtonId() == R.id.gender_male ? 0 : 1);
                break;
            case R.id.qq_login:
                getPresenter().doQQLogin();
                break;
            case R.id.wechat_login:
                // WeChat login begins by asking the presenter for an access token rather than
                // calling a login method directly.
                getPresenter().getWXAccessToken();
                break;
            case R.id.terms:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("url", "https://www.app.example/#/servicePrivacyAgreement");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Runs on every gender change, but the guard means only the first change after the button
        // was disabled enables it and recolours its text.
        if (!login.isEnabled()) {
            login.setEnabled(true);
            login.setTextColor(get_color(R.color.login_btn_text_2));
        }
    }
}
