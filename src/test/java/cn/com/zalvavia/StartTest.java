package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.zalvavia.activity.view.impl.LoginActivity;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.activity.view.impl.MineActivity;
import cn.com.zalvavia.activity.view.impl.P2PChatActivity;
import cn.com.zalvavia.activity.view.impl.SearchActivity;
import cn.com.zalvavia.qqapi.UserManage;
import cn.com.zalvavia.splash.GuideActivity;
import cn.com.zalvavia.splash.SplashActivity;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.database.IMCache;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.netease.nimlib.sdk.IMPeers;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start, log in, the main screen and the IM session. */
public class StartTest extends AppTestCase {

    /**
     * The first run shows the guide, then the main screen sends the new user to log in; a
     * later run goes from the splash straight to the main screen of the saved user, on the session
     * kept from its login, with a message received meanwhile on the unread badge.
     */
    @Test
    public void firstRunShowsTheGuideALaterRunGoesStraightToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(SplashActivity.class, launch);
        run(2000);
        View guide = follow(GuideActivity.class).getWindow().getDecorView();
        ((ViewPager) ((ViewGroup) guide.findViewById(R.id.sgb)).getChildAt(0)).setCurrentItem(2);
        run(100);
        ArrayList<View> jump = new ArrayList<>();
        guide.findViewsWithText(jump, "立即体验", View.FIND_VIEWS_WITH_TEXT);
        jump.get(0).performClick();
        follow(MainActivity.class);
        follow(LoginActivity.class);
        login("小红");
        UserCache.userInfo = null;
        IMPeers.sendText("1001", IMCache.getAccount(), "你好");

        open(SplashActivity.class, launch);
        run(2000);
        TextView unread = follow(MainActivity.class).findViewById(R.id.tv_unread);
        waitFor("the unread badge", () -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());
        assertEquals("小红", UserCache.userInfo.nickName);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The three tabs with their titles; the search icon of the discover tab and the avatar open their screens. */
    @Test
    public void theMainScreenSwitchesItsTabsAndTitleBar() {
        MainActivity main = login("小明");
        TextView title = main.findViewById(R.id.tv_title);
        assertTrue(main.roomListFragment.isVisible());
        main.findViewById(R.id.discover).performClick();
        run(100);
        assertEquals("发现", title.getText().toString());
        assertTrue(main.discoverFragment.isVisible() && !main.roomListFragment.isVisible());
        main.findViewById(R.id.iv_right).performClick();
        follow(SearchActivity.class);
        main.findViewById(R.id.message).performClick();
        run(100);
        assertEquals("消息", title.getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_right).getVisibility());
        assertTrue(main.messageFragment.isVisible() && !main.discoverFragment.isVisible());
        main.findViewById(R.id.iv_avatar).performClick();
        follow(MineActivity.class);
    }

    /**
     * Device login: the login button waits for a gender; the user, known to the server by this
     * device, lands on the room tab.
     */
    @Test
    public void newDeviceUserLogsInAndLandsOnTheRoomTab() {
        LoginActivity login = open(LoginActivity.class, null);
        TextView nickName = login.findViewById(R.id.nick_name);
        waitFor("a nickname from the server", () -> nickName.getText().length() > 0);
        assertFalse(login.findViewById(R.id.login).isEnabled());
        login.findViewById(R.id.gender_female).performClick();
        assertTrue(login.findViewById(R.id.login).isEnabled());
        nickName.setText("小明");
        login.findViewById(R.id.login).performClick();
        waitFor("the login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = follow(MainActivity.class);
        waitFor("the user", () -> UserCache.userInfo != null && "小明".equals(UserCache.userInfo.nickName));
        assertEquals(1, UserCache.userInfo.sex);
        assertEquals("嘀嘀语音", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, SharedPreferenceUtil.getInt("loginType"));
        assertEquals(DeviceUtil.getUUID(), SharedPreferenceUtil.getString("username"));
    }

    /** QQ logs in as the QQ account with its profile; WeChat without its app says so. */
    @Test
    public void qqLogsInAsTheQQAccountWeChatNeedsItsApp() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.wechat_login).performClick();
        assertEquals("您还未安装微信客户端", lastToast());
        login.findViewById(R.id.qq_login).performClick();
        waitFor("the login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(MainActivity.class);
        waitFor("the user", () -> UserCache.userInfo != null);
        String openId = UserManage.getInstance().getQQLogin().openid;
        assertEquals("QQ" + openId.substring(0, 6), UserCache.userInfo.nickName);
        assertEquals(3, SharedPreferenceUtil.getInt("loginType"));
        assertEquals(openId, SharedPreferenceUtil.getString("username"));
    }

    /**
     * A session the server doesn't take and a kick-out by the IM service both lead back to
     * log in, once, though the first main screen was there before.
     */
    @Test
    public void kickOutAndInvalidLoginLeadBackToLogIn() {
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication().getString(R.string.host), "[\"SESSION=expired\"]");
        MainActivity first = open(MainActivity.class, null);
        waitFor("the log in screen", first::isFinishing);
        follow(LoginActivity.class);
        close(first);

        MainActivity main = login("小明");
        IMPeers.loginElsewhere(IMCache.getAccount());
        waitFor("the kick-out", main::isFinishing);
        assertEquals("登录失效,重新登录", lastToast());
        follow(LoginActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Tapping the notification of a private message opens the chat with its sender, not a later one's. */
    @Test
    public void aMessageNotificationOpensThePrivateChat() {
        SharedPreferenceUtil.saveBoolean("guide", true);
        MainActivity main = login("小明");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        IMPeers.sendText("1001", IMCache.getAccount(), "在吗");
        IMPeers.sendText("1003", IMCache.getAccount(), "你好");
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        waitFor("the notifications", () -> shadowOf(notifications).getAllNotifications().size() == 2);
        Notification first = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "小鹿".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        open(SplashActivity.class, shadowOf(first.contentIntent).getSavedIntent());
        follow(MainActivity.class);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("sessionId"));
    }
}
