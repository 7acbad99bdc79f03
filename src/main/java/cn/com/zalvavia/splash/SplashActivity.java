/*
 * Launch screen that decides where to go next and when. doInitViews inspects the intent for a NIM
 * notification payload. startMain then posts the navigation on the welcome image view. It goes to
 * MainActivity when the guide key exists and to GuideActivity otherwise. A launch from a
 * single-message notification records that message's session id on MainApplication and navigates
 * without delay; every other launch waits 2000 ms.
 */
package cn.com.zalvavia.splash;

import android.content.Intent;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.MainActivity;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.activity.BaseActivity;
import com.module.tools.util.SharedPreferenceUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {



    @Override
    public void doSetContentView() {
        setContentView(R.layout.splash_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doInitViews() {

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            final ArrayList<IMMessage> imMessageList = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // Only a list of exactly one message counts. A null, empty or multi-message payload
            // falls back to the normal 2000 ms splash.
            if (imMessageList != null && !imMessageList.isEmpty() && imMessageList.size() <= 1) {
                IMMessage message = imMessageList.get(0);
                // Set before startMain is called, so the value is already in place when the next
                // activity is started.
                MainApplication.getInstance().pushSessionId = message.getSessionId();
                startMain(0);
            } else {
                startMain(2000);
            }
        } else {
            startMain(2000);
        }
    }

    private void startMain(long delayMillis) {
        // True when the guide key exists at all, meaning the guide was completed earlier; the
        // stored boolean itself is not read.
        boolean isFirst = SharedPreferenceUtil.exist("guide");
        if (isFirst) {
            // Navigation runs through the view's message queue after delayMillis, so even with a 0
            // delay doInitViews returns before the new activity starts.
            findViewById(R.id.iv_welcome).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }, delayMillis);
        } else {
            findViewById(R.id.iv_welcome).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The guide opens without the flags used for MainActivity; finishing the
                    // splash keeps it out of the back stack.
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, delayMillis);
        }
    }

}
