package cn.com.zalvavia.activity.view.impl;

import android.os.Bundle;

/**
 * 客服: the customer-service web page in the in-app browser, which gives it the user's cookies.
 */
public class ServiceActivity extends BrowserActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BrowserPresenter reads the page from the intent
        getIntent().putExtra("url", "https://wap.voiceapp.example/#/customerService");
        super.onCreate(savedInstanceState);
    }
}
