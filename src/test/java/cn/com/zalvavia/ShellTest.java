/*
 * Drives the app's surrounding screens through the same calls a user makes and checks the results
 * against a fake server. The version check compares published versions with the installed 1.0. The
 * settings screen reports and clears the cache, keeps the notification switch and opens its
 * sub-screens. Binding QQ replaces the device account, and logging out finishes every screen. The
 * in-app browser hands the page the user's cookie and user agent and answers the page's JS bridge.
 * Each test logs in or opens screens itself, so tests share no state of their own.
 */
package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import appserver.AppServer;
import cn.com.zalvavia.activity.view.impl.BlacklistActivity;
import cn.com.zalvavia.activity.view.impl.BrowserActivity;
import cn.com.zalvavia.activity.view.impl.LoginActivity;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.activity.view.impl.ServiceActivity;
import cn.com.zalvavia.activity.view.impl.SettingActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.dialog.VersionDialog;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.database.IMCache;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.netease.nimlib.sdk.IMPeers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The shell around the rooms: version check, settings, binding and log out, the browser. */
public class ShellTest extends AppTestCase {

    /**
     * The same version as the installed one is up to date; of two newer ones the newest is
     * offered (a forced one, that can't be put off) and downloaded.
     */
    @Test
    public void anUpgradeIsOfferedOnlyForANewerVersion() {
        // Code 1 is published as "1.0", the same name the settings screen shows for the installed
        // app, so the manual check must report it is up to date rather than offer it.
        AppServer.publishVersion(version(1, "1.0"));
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.ll_version).performClick();
        waitFor("the answer", () -> "当前已是最新版本".equals(lastToast()));

        // Two newer versions are published, and only the last one, code 3, is forced. The dialog
        // must name v1.2, so the offer is chosen by the highest code and not by the first newer
        // version found.
        AppServer.publishVersion(version(2, "1.1"));
        Map<String, Object> forced = version(3, "1.2");
        forced.put("forceUpdate", 1);
        AppServer.publishVersion(forced);
        // The upgrade check here runs on its own after logging in, with no tap on the version row.
        login("小明");
        waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        VersionDialog dialog = (VersionDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前服务器版本为v1.2,请问立即升级吗", dialog.info.getText().toString());
        // Confirming the dialog queues the APK; exactly one DownloadManager request proves the
        // dialog did not start a download for each newer version.
        dialog.ok.performClick();
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    /**
     * Builds a published version as the fake server expects it, not forced by default. The
     * download URL points at the test server, for example "<server>/app-1.2.apk" for name "1.2".
     */
    private static Map<String, Object> version(int code, String name) {
        Map<String, Object> version = new HashMap<>();
        version.put("versionCode", code);
        version.put("versionName", name);
        version.put("forceUpdate", 0);
        version.put("downloadUrl", System.getProperty(HttpUtil.SERVER_SETTING) + "/app-" + name + ".apk");
        return version;
    }

    /**
     * Cache size and clearing, the switches kept (消息通知 off: no notification of a message
     * in the background; on again: one), blacklist and service screens, the version shown.
     */
    @Test
    public void settingsClearTheCacheKeepTheSwitchesAndOpenTheirScreens() throws IOException {
        // 3072 zero bytes in the cache directory. The screen must show "3KB", so the size is read
        // from disk and shown in whole kilobytes of 1024 bytes.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3072]);
        }
        SettingActivity settings = open(SettingActivity.class, null);
        TextView cache = settings.findViewById(R.id.tv_cache);
        assertEquals("3KB", cache.getText().toString());
        assertEquals("版本号v1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        // Clearing must delete the files themselves, so the label drops to "0KB" and the file no
        // longer exists.
        settings.findViewById(R.id.ll_cache).performClick();
        assertEquals("0KB", cache.getText().toString());
        assertEquals("缓存清理成功", lastToast());
        assertFalse(junk.exists());

        settings.findViewById(R.id.ll_black).performClick();
        follow(BlacklistActivity.class);
        settings.findViewById(R.id.ll_service).performClick();
        follow(ServiceActivity.class);

        // the settings screen is over the main screen, which paused with notifications on
        MainActivity main = login("小明");
        // Pausing the main screen puts the app in the background, the only state in which an
        // incoming message should raise a notification.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Switch notify = settings.findViewById(R.id.sv_notify);
        assertTrue(notify.isChecked());
        notify.performClick();
        // The switch state is stored under the key "nitify", and turning it off must write false
        // there at once.
        assertFalse(SharedPreferenceUtil.getBoolean("nitify"));
        IMPeers.sendText("1001", IMCache.getAccount(), "在吗");
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With the switch off, a message arriving in the background produces no notification.
        // Turning it back on makes the same message produce exactly one.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        notify.performClick();
        IMPeers.sendText("1001", IMCache.getAccount(), "在吗");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /** A device user binds QQ (a login as the QQ account), then logs out back to the log in screen. */
    @Test
    public void aDeviceUserBindsQQThenLogsOut() {
        MainActivity main = login("小明");
        // Kept so the test can prove that binding changed the account rather than adding QQ to the
        // device user.
        int deviceUser = UserCache.userId;
        SettingActivity settings = open(SettingActivity.class, null);
        TextView bind = settings.findViewById(R.id.tv_bind);
        assertEquals("绑定微信或QQ", bind.getText().toString());
        bind.performClick();
        // Lets the bind dialog show before its QQ button is looked up.
        run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qq).performClick();
        waitFor("the QQ account", () -> "退出登录".equals(bind.getText().toString()));
        // After binding, the user id differs and loginType is 3, the value the QQ login also
        // stores. The IM account follows the new id once its own login completes.
        assertNotEquals(deviceUser, UserCache.userId);
        assertEquals(3, SharedPreferenceUtil.getInt("loginType"));
        waitFor("the IM login", () -> String.valueOf(UserCache.userId).equals(IMCache.getAccount()));

        // With an account bound, the same label turns into log out. It must finish both the
        // settings and the main screen, open the log in screen and reset loginType to 0.
        bind.performClick();
        waitFor("the log out", settings::isFinishing);
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
        assertEquals(0, SharedPreferenceUtil.getInt("loginType"));
    }

    /** A page of the app gets the user's cookies and its JS bridge shares, logs in and closes. */
    @Test
    public void theBrowserGivesThePageTheUserAndAnswersItsBridge() throws Exception {
        login("小明");
        String url = "https://wap.voiceapp.example/#/recharge";
        BrowserActivity browser = open(BrowserActivity.class, new Intent().putExtra("url", url));
        assertEquals(url, shadowOf(browser.browser).getLastLoadedUrl());
        // The page's cookie for its URL must carry the logged-in id, for example "id=123" for user
        // 123.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("id=" + UserCache.userId));
        // The user agent must end with "; android_app/1.0.0" so the page can tell it runs inside
        // the app.
        assertTrue(browser.browser.getSettings().getUserAgentString().endsWith("; android_app/1.0.0"));

        // The bridge is fetched by the name the page uses, "android", and called directly as the
        // page's script would call it.
        BrowserActivity.JavaScriptCallback bridge = (BrowserActivity.JavaScriptCallback) shadowOf(browser.browser).getJavascriptInterface("android");
        bridge.shareToWechat(false, "标题", "描述", url);
        assertEquals("您还未安装微信客户端", lastToast());
        bridge.shareToQQ("标题", "描述", "", url);
        // The QQ share opens an activity for a result carrying the page URL and title. Returning
        // RESULT_OK makes the browser show a toast and then load "javascript:androidShareSucc()"
        // to tell the page.
        Intent share = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(url, share.getStringExtra("targetUrl"));
        assertEquals("标题", share.getStringExtra("title"));
        shadowOf(browser).receiveResult(share, Activity.RESULT_OK, null);
        waitFor("the share's answer", () -> "分享成功".equals(lastToast()));
        assertEquals("javascript:androidShareSucc()", shadowOf(browser.browser).getLastLoadedUrl());
        // Without this annotation the WebView would not expose login to the page, so the check is
        // made by reflection as well as by calling the method.
        assertTrue(BrowserActivity.JavaScriptCallback.class.getMethod("login").isAnnotationPresent(JavascriptInterface.class));
        bridge.login();
        follow(LoginActivity.class);
        bridge.jumpToUserHomePage("1001");
        // The page passes the user id as a string, and it reaches the home page unchanged as the
        // "id" extra.
        assertEquals("1001", follow(UserHomePageActivity.class).getIntent().getStringExtra("id"));
        bridge.close();
        assertTrue(browser.isFinishing());
    }
}
