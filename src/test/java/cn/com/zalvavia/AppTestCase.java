package cn.com.zalvavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import appserver.AppServer;
import cn.com.zalvavia.activity.view.impl.LoginActivity;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.tools.room.NewRoomManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.tools.im.database.IMCache;
import com.module.tools.network.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the app runs with MainApplication against the server and IM stand-ins on
 * this machine (a fresh store for each test), and the test acts as the user on its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static String server;
    /** The app's statics outlive a test, so its clock must not go back in the next one. */
    private static long clock;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = AppServer.start(0);
        } else {
            AppServer.reset();
        }
        System.setProperty(HttpUtil.SERVER_SETTING, server);
        SystemClock.setCurrentTimeMillis(clock);
        // each test is a new process: the room manager of the last one is gone
        NewRoomManager old = ReflectionHelpers.getStaticField(NewRoomManager.class, "sRoomManager");
        if (old != null && old.getWorkerThread() != null) {
            old.deInitWorkerThread();
        }
        ReflectionHelpers.setStaticField(NewRoomManager.class, "sRoomManager", null);
        // nor the last one's user: login() waits for this one's
        UserCache.userInfo = null;
        UserCache.userId = 0;
        IMCache.setAccount(null);
    }

    /** Screens left open would still hear the app's events in the next test. */
    @After
    public void closeScreens() {
        Collections.reverse(opened);
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        run(100);
        clock = SystemClock.uptimeMillis();
    }

    /** Starts a screen as Android would, with this intent (null: none). */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        run(200);
        return controller.get();
    }

    /** Ends a screen the app finished, as Android would: paused, stopped, destroyed. */
    protected void close(Activity screen) {
        controller(screen).pause().stop().destroy();
        run(100);
    }

    /** The controller of a screen that the test opened. */
    protected ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not opened: " + screen);
    }

    /** Starts the screen the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return open(type, next);
    }

    /** Lets the app's timers, loaders and the stand-ins' answers run for about this long. */
    protected static void run(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** An account posts to the server as its client on another device would; the reply. */
    protected static JsonObject peer(int id, String path, String json) {
        return new JsonParser().parse(AppServer.post(id, path, json)).getAsJsonObject();
    }

    /** Runs the app until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            run(25);
        }
        assertTrue("waiting for " + what, condition.getAsBoolean());
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A new user logs in on this device with a nickname (male) as the login screen has it, and the
     * main screen it returns to has logged in to the IM service.
     */
    protected MainActivity login(String nickName) {
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.nick_name)).setText(nickName);
        login.findViewById(R.id.gender_male).performClick();
        login.findViewById(R.id.login).performClick();
        waitFor("the login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = follow(MainActivity.class);
        waitFor("the IM login", () -> UserCache.userInfo != null && IMCache.getAccount() != null
                && IMCache.getAccount().equals(String.valueOf(UserCache.userId)));
        return main;
    }
}
