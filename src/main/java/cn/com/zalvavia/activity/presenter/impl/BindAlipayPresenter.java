/*
 * Drives the screen for binding an Alipay account. On start it loads the existing account info.
 * Asking for a verification code starts a countdown on a Timer that ticks once a second. Binding
 * sends the account, real name, ID card, phone and code through a loader. Loader results return
 * through setAlipayInfo and bindSuccess, which pass them to the view. The countdown state, minute
 * and timer, is shared by getVerifyCode, the pause and resume hooks and the TimerTask.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterBindAlipay;
import cn.com.zalvavia.activity.view.IViewBindAlipay;
import cn.com.zalvavia.model.bean.present.AlipayInfo;
import cn.com.zalvavia.model.loader.AlipayInfoLoader;
import cn.com.zalvavia.model.loader.BindAlipayLoader;
import cn.com.zalvavia.model.loader.VerifyLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class BindAlipayPresenter extends ProgressPresenter<IViewBindAlipay> implements IPresenterBindAlipay {

    public BindAlipayPresenter(AppCompatActivity context, IViewBindAlipay view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        getAlipayInfo();
    }

    /**
     * Set up on each getVerifyCode call and again on resume; a cancelled Timer cannot be scheduled
     * again.
     */
    private Timer timer;
    /**
     * Seconds left on the verify button. 60 means idle, so any value below 60 marks a countdown in
     * progress; after three ticks it reads 57.
     */
    private int minute = 60;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks while paused. minute keeps its value, so onResume can go on from there.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A countdown stopped in onPause goes on from where it was.
        if (minute < 60) {
            timer = new Timer();
            // Here the first tick comes after 1000 ms, while getVerifyCode starts its first tick
            // at once.
            timer.schedule(countdown(), 1000, 1000);
        }
    }

    @Override
    public void getVerifyCode(String mobile) {
        timer = new Timer();
        // The first tick runs at once, so the button shows 59S right away and then drops by one
        // each second.
        timer.schedule(countdown(), 0, 1000);

        Bundle args = new Bundle();
        args.putString("phone", mobile);
        // The code request goes out alongside the countdown, so the button is disabled before the
        // loader returns.
        args.putInt("validType", 1);
        restartLoader(R.id.avatar, args, new VerifyLoader(getContext(), this));
    }

    @Override
    public void bindAlipay(String alipayAccount, String name, String identityCard, String mobile, String verifyCode) {
        Bundle args = new Bundle();
        args.putString("alipayNo", alipayAccount);
        args.putString("realName", name);
        args.putString("cardId", identityCard);
        args.putString("phone", mobile);
        args.putString("validCode", verifyCode);

        restartLoader(R.id.avatar, args, new BindAlipayLoader(getContext(), this));
    }

    @Override
    public void bindSuccess() {
        getView().bindSuccess();
    }

    @Override
    public void setAlipayInfo(AlipayInfo alipayInfo) {
        getView().setAlipayInfo(alipayInfo);
    }

    private TimerTask countdown() {
        return new TimerTask() {
            @Override
            public void run() {
                // While seconds remain, each tick takes one off and shows it on a disabled button.
                // At zero it cancels the timer, resets minute to 60 and enables the button again
                // with the resend label. Starting from 60, the button reaches 0S on the 60th tick
                // and is reset on the 61st.
                if (minute > 0) {
                    minute--;
                    getView().setVerifyButton(minute + "S", false);
                } else {
                    timer.cancel();
                    minute = 60;
                    getView().setVerifyButton("重新发送", true);
                }
            }
        };
    }

    /**
     * The result comes back through setAlipayInfo.
     */
    private void getAlipayInfo() {
        restartLoader(R.id.alipay_info, null, new AlipayInfoLoader(getContext(), this));
    }

}
