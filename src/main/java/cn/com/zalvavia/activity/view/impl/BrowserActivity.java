/*
 * Hosts a WebView page and links it with the app. The page calls native methods through the object
 * registered as "android", and the app pushes login data into the page as cookies. load() parses
 * the URL host, and for the app's hosts it writes stored and user cookies and tags the user agent
 * before loading. Share results from the QQ SDK (via onActivityResult) and ShareEvent posts on
 * EventBus are reported to the page by calling its androidShareSucc function. onDestroy tears down
 * the WebView and clears every cookie in the shared CookieManager.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bingoogolapple.progressbar.BGAProgressBar;
import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IpresenterBrowser;
import cn.com.zalvavia.activity.presenter.impl.BrowserPresenter;
import cn.com.zalvavia.activity.view.IViewBrowser;
import cn.com.zalvavia.model.bean.event.ShareEvent;
import cn.com.zalvavia.qqapi.QQManager;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.wxapi.WXManager;

import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.AESCipher;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DateUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrowserActivity extends ProgressActivity<IpresenterBrowser> implements IViewBrowser {

    /**
     * Set to null in onDestroy once the view is destroyed.
     */
    public WebView browser;

    /**
     * Set by load() after the first cookie and user-agent setup.
     */
    public boolean inited;

    public BGAProgressBar progressBar;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.browser_activity);
    }

    @Override
    public void doInitViews() {
        browser = findViewById(R.id.browser);
        progressBar = findViewById(R.id.progressBar);
        initBrowser();
        addCallback();
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BrowserPresenter(this, this));
    }

    public void initBrowser() {
        WebSettings webSettings = browser.getSettings();
        webSettings.setSupportZoom(false);//禁止缩放
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        // JavaScript must be on for the bridge added in addCallback and for the javascript: calls
        // made after a share.
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                // Starts false so the WebView loads the URL itself unless a third-party scheme
                // matches.
                boolean result = false;
                if (url != null) {
                    try {
                        // 第三方应用的scheme交给系统处理
                        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("intent://") || url.startsWith("mqqapi://")) {
                            // ACTION_VIEW lets the system choose the app registered for the
                            // scheme, and returning true keeps the WebView from loading it. If no
                            // app handles it, startActivity throws, and the catch returns false so
                            // the WebView takes the URL.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return result;
                    }
                    result = super.shouldOverrideUrlLoading(wv, url);
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Above 90 the bar hides; at 90 or below it shows the current value. A value of 45
                // shows 45, and 95 hides the bar.
                if (newProgress > 90) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    public class JavaScriptCallback {

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void login() {
            getPresenter().jumpToLogin();
        }

        @JavascriptInterface
        public void shareToWechat(boolean type, String title, String description, String picture) {
            // The first argument is passed through as given; WXManager decides what it means.
            WXManager.shareToWechat(type, title, description, picture);

        }

        @JavascriptInterface
        public void shareToQQ(String title, String description, String picture, String url) {
            // Passing this activity lets the QQ SDK result come back through onActivityResult
            // below.
            QQManager.shareToQQ(BrowserActivity.this, url, title, description, picture);
        }

        @JavascriptInterface
        public void jumpToUserHomePage(String id) {
            UserHomePageActivity.start(BrowserActivity.this, id);
        }

    }

    public void addCallback() {
        JavaScriptCallback javaScriptCallback = new JavaScriptCallback();
        // The page reaches these methods as window.android, for example window.android.close().
        // The object becomes visible to script after the next page load.
        browser.addJavascriptInterface(javaScriptCallback, "android");
    }


    @Override
    public void load(String url) {
        // Stays null when the URL is malformed; neither equals test then matches, so setup is
        // skipped but the URL is still loaded.
        String host = null;
        try {
            URL u = new URL(url);
            host = u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // && binds tighter than ||, so the resource host is set up only while inited is false, and
        // the fixed web host is set up whatever inited is. The host string, not the full URL, is
        // handed to initCookies.
        if (!inited && getString(R.string.host).equals(host) || "wap.voiceapp.example".equals(host)) {
            initCookies(host);
            initSettings();
            inited = true;
        }
        browser.loadUrl(url);
    }

    /**
     * The parameter receives the host from load() and is used as the cookie URL for every
     * setCookie call.
     */
    public void initCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Saved cookies sit under the host string as a JSON list. Each entry is split on ';', and
        // every part, attributes included, is set as its own cookie: "a=1; Path=/" sets "a=1" and
        // then "Path=/".
        String cookieJson = SharedPreferenceUtil.getString(getString(R.string.host));
        if (!TextUtils.isEmpty(cookieJson)) {
            List<String> cookies = (List) JsonUtil.getBean(cookieJson, new ArrayList<String>().getClass());
            if (cookies != null) {
                for (String curCookies : cookies) {
                    String[] cookieNodes = curCookies.split(";");
                    for (String cookie : cookieNodes) {
                        cookieManager.setCookie(url, cookie.trim());
                    }
                }
            }
        }

        // With a logged-in user, profile fields become name=value cookies; a null field is written
        // as the text "null" by string concatenation.
        if (UserCache.userInfo != null) {
            cookieManager.setCookie(url, "id=" + UserCache.userInfo.id);
            cookieManager.setCookie(url, "userNo=" + UserCache.userInfo.userNo);
            cookieManager.setCookie(url, "nickName=" + UserCache.userInfo.nickName);
            cookieManager.setCookie(url, "sex=" + UserCache.userInfo.sex);
            // A missing birth date gets a fixed default; a present one is parsed by DateUtil and
            // reformatted as yyyy-MM-dd.
            if (UserCache.userInfo.birthDate == null) {
                cookieManager.setCookie(url, "birthDate=2000-01-01");
            } else {
                cookieManager.setCookie(url, "birthDate=" + new SimpleDateFormat("yyyy-MM-dd").format(DateUtil.stringToDate(UserCache.userInfo.birthDate)));
            }
            cookieManager.setCookie(url, "ico=" + UserCache.userInfo.ico);
            cookieManager.setCookie(url, "signName=" + UserCache.userInfo.signName);
            cookieManager.setCookie(url, "focusNum=" + UserCache.userInfo.focusNum);
            cookieManager.setCookie(url, "fansNum=" + UserCache.userInfo.fansNum);
            cookieManager.setCookie(url, "userLevelId=" + UserCache.userInfo.userLevelId);
            cookieManager.setCookie(url, "levelName=" + UserCache.userInfo.levelName);
            cookieManager.setCookie(url, "love=" + UserCache.userInfo.love);
            cookieManager.setCookie(url, "certStatus=" + UserCache.userInfo.certStatus);
            cookieManager.setCookie(url, "userType=" + UserCache.userInfo.userType);
            cookieManager.setCookie(url, "familyId=" + UserCache.userInfo.familyId);
            cookieManager.setCookie(url, "familyName=" + UserCache.userInfo.familyName);
            cookieManager.setCookie(url, "effectId=" + UserCache.userInfo.effectId);
            cookieManager.setCookie(url, "voiceRoomId=" + UserCache.userInfo.roomId);
            cookieManager.setCookie(url, "roomName=" + UserCache.userInfo.roomName);
            // Extra cookie strings from AESCipher are set exactly as returned.
            List<String> cooker = AESCipher.addCookie();
            for (String str : cooker) {
                cookieManager.setCookie(url, str);
            }
        }

        // Before API 21, cookies must be pushed to storage through CookieSyncManager; from API 21,
        // CookieManager handles this itself.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
            cookieSyncManager.sync();
        }
    }

    public void initSettings() {
        //修改User-Agent
        WebSettings settings = browser.getSettings();
        String str = settings.getUserAgentString();
        // Appends an app marker to whatever agent string is current, so the page sees an agent
        // ending in this suffix.
        settings.setUserAgentString(str + "; android_app/1.0.0");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Registers for ShareEvent here; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (browser != null) {
            // Blanks the page and history, detaches the view from its parent and destroys it
            // before dropping the reference. The parent cast expects the view to still be
            // attached.
            browser.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            browser.clearHistory();
            ((ViewGroup) browser.getParent()).removeView(browser);
            browser.destroy();
            browser = null;
        }
        // Clears every cookie in the process-wide CookieManager, not only those set in
        // initCookies.
        removeAllCookie();
    }

    public void removeAllCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the QQ SDK, which reports through this listener. On success, the
        // page is told through androidShareSucc as well as by a toast.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onCancel() {
                ToastUtil.show("分享取消");
            }

            @Override
            public void onComplete(Object arg0) {
                browser.loadUrl("javascript:androidShareSucc()");
                ToastUtil.show("分享成功");
            }

            @Override
            public void onError(UiError arg0) {
                ToastUtil.show("分享失败");
            }
        });
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posts the event.
     */
    @Subscribe
    public void shareSuccess(ShareEvent event) {
        browser.loadUrl("javascript:androidShareSucc()");
    }

}
