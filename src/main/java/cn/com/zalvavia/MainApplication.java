/*
 * Sets up app-wide services when the process starts and exposes the running application through a
 * static getter. onCreate first initializes crash reporting and the HTTP, JSON, IO and device
 * helpers, then runs the IMApplication setup, records the instance, and initializes the remaining
 * UI, media, cipher, social login and emoji helpers. It ends by installing an HTTP response cache.
 * Expired logins that HttpUtil reports are rebroadcast on the default EventBus.
 */
package cn.com.zalvavia;

import android.net.http.HttpResponseCache;

import cn.com.zalvavia.model.bean.event.LoginInvalidEvent;
import cn.com.zalvavia.qqapi.QQManager;
import cn.com.zalvavia.splash.SplashActivity;
import cn.com.zalvavia.tools.RoomFaceManager;
import cn.com.zalvavia.tools.RoomSoundManager;
import cn.com.zalvavia.tools.VoiceVolumeManager;
import cn.com.zalvavia.wxapi.WXManager;

import com.didiyun.android.emoji.EmojiManager;
import com.module.tools.im.IMApplication;
import com.module.tools.network.AESCipher;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.LoginInvalidCallback;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.IOUtil;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.PictureUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.StringUtil;
import com.module.tools.util.ToastUtil;
import com.module.tools.util.TouchUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class MainApplication extends IMApplication {

    /**
     * Assigned in onCreate right after super.onCreate, so getInstance returns null until then.
     */
    private static MainApplication mInstance;

    public static MainApplication getInstance() {
        return mInstance;
    }

    public String pushSessionId;

    @Override
    public void onCreate() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        // HttpUtil, JsonUtil, IOUtil and DeviceUtil are initialized before super.onCreate, so they
        // are ready while the IMApplication setup runs; the other helpers come after it.
        HttpUtil.init(this, new LoginInvalidCallback() {
            @Override
            public void loginInvalid() {
                // Posting an event lets any subscribed screen react to an expired login without
                // HttpUtil knowing about those screens.
                EventBus.getDefault().post(new LoginInvalidEvent());
            }
        });
        JsonUtil.init();
        IOUtil.init(this);
        DeviceUtil.init(this);

        super.onCreate();
        mInstance = this;
        StringUtil.init(this);
        ToastUtil.init(this);
        TouchUtil.init(this);
        KeyboardUtil.init(this);
        PXUtil.init(this);
        StatusBarUtil.init(this);
        PictureUtil.init(this);
        RoomFaceManager.init(this);
        SharedPreferenceUtil.init(this);
        RoomSoundManager.init(this);
        VoiceVolumeManager.init(this);
        AESCipher.init(this);
        WXManager.init(this);
        QQManager.init(this);
        EmojiManager.getInstance(this).init();

        File httpCacheDir = new File(getCacheDir(), "http");
        try {
            // The cache lives in the "http" folder under the app cache directory and is capped at
            // 128 * 1024 * 1024 = 134,217,728 bytes; if installing fails, the error is only
            // printed and startup continues without the cache.
            HttpResponseCache.install(httpCacheDir, 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Class getNotificationClass() {
        // Gives IMApplication SplashActivity as the activity class to use for notifications.
        return SplashActivity.class;
    }
}
