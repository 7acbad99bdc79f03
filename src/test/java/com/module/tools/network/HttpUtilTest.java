/*
 * Runs HttpUtil against a JDK HttpServer on loopback. The server records each request's path, body
 * and Cookie header, answers with whatever reply holds and can add a Set-Cookie header. setUp
 * starts it on a free port and points HttpUtil at it through a system property, and tearDown stops
 * it and clears the property. The tests cover parsing of good and bad replies, keeping and
 * resending cookies, the login-invalid callback and toast, and the asynchronous doPost.
 */
package com.module.tools.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.com.zalvavia.R;

import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** HttpUtil against a server on loopback, reached through the zalvavia.server setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilTest {
    HttpServer server;
    /**
     * Volatile because the handler reads these on the server's thread while the test thread sets
     * them.
     */
    volatile String reply = "";
    volatile String setCookie;
    /**
     * Copy-on-write lists because the server thread adds entries while the test thread reads them.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> cookies = new CopyOnWriteArrayList<>();
    /**
     * Counts calls of the login-invalid callback passed to HttpUtil.init.
     */
    final AtomicInteger loginInvalid = new AtomicInteger();
    Application app;

    public static class Reply extends BaseHttpResponse {
        public List<String> data;
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // HttpUtil, the settings and the toasts are set up against the Robolectric application
        // before any request.
        HttpUtil.init(app, loginInvalid::incrementAndGet);
        SharedPreferenceUtil.init(app);
        ToastUtil.init(app);
        // Port 0 lets the system pick a free port, which is read back below for the setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // String.valueOf turns a missing Cookie header into "null", which the cookie test
            // expects for the first request.
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            if (setCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", setCookie);
            }
            byte[] bytes = reply.getBytes(UTF_8);
            // An empty reply is sent with length -1, meaning no body at all.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(HttpUtil.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(HttpUtil.SERVER_SETTING);
    }

    @Test
    public void goodReplyIsParsedAndBadEmptyOrNoReplyGivesNull() {
        reply = "{\"success\":true,\"code\":1200,\"msg\":\"ok\",\"data\":[\"a\",\"b\"]}";
        Reply got = HttpUtil.getResponse("/user/userInfo", "{\"id\":7}", Reply.class);
        // The path and the body are sent as given.
        assertEquals("[/user/userInfo {\"id\":7}]", requests.toString());
        assertTrue(got.success);
        assertEquals(1200, got.code);
        assertEquals("[a, b]", got.data.toString());

        // Non-JSON, an empty body and a stopped server each give null instead of an exception.
        reply = "<html>not json";
        assertNull(HttpUtil.getResponse("/user/userInfo", null, Reply.class));
        reply = "";
        assertNull(HttpUtil.getResponse("/user/userInfo", null, Reply.class));
        server.stop(0);
        assertNull(HttpUtil.getResponse("/user/userInfo", null, Reply.class));
    }

    @Test
    public void cookiesOfAReplyAreKeptUnderTheHostKeyAndSentBack() {
        reply = "{\"success\":true,\"code\":1200}";
        setCookie = "SESSION=abc; Path=/; HttpOnly";
        HttpUtil.getResponse("/logon/login", "{}", BaseHttpResponse.class);
        setCookie = null;
        HttpUtil.getResponse("/user/userInfo", null, BaseHttpResponse.class);
        // The first request carried no cookie; the second sent back only the name and value,
        // without Path or HttpOnly.
        assertEquals("[null, SESSION=abc]", cookies.toString());
        String key = app.getString(R.string.host);
        // The kept value is a JSON list of whole Set-Cookie strings, stored with the app's host
        // string as key.
        assertEquals("[SESSION=abc; Path=/; HttpOnly]", kept(key));

        // a new cookie of the same name replaces the kept one
        setCookie = "SESSION=def";
        HttpUtil.getResponse("/logon/login", "{}", BaseHttpResponse.class);
        assertEquals("[SESSION=def]", kept(key));
    }

    private static String kept(String key) {
        // Parses the stored JSON as a List and prints it, giving "null" if nothing parses.
        return String.valueOf(JsonUtil.getBean(SharedPreferenceUtil.getString(key), List.class));
    }

    @Test
    public void loginInvalidReplyCallsTheCallbackAndOnlyTheShortFormShowsTheMessage() {
        reply = "{\"success\":false,\"code\":1401,\"msg\":\"login invalid\"}";
        // The four-argument form with false shows no toast, but the callback still runs.
        HttpUtil.getResponse("/family/join", "{}", BaseHttpResponse.class, false);
        assertEquals(1, loginInvalid.get());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The three-argument form also calls the callback and shows the server's msg as a toast.
        HttpUtil.getResponse("/user/userInfo", null, BaseHttpResponse.class);
        assertEquals(2, loginInvalid.get());
        assertEquals("login invalid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void absoluteUrlGoesToTheSettingWithItsPathAndAnswersOnTheMainThread() throws Exception {
        reply = "{\"success\":true,\"code\":1200}";
        AtomicReference<String> got = new AtomicReference<>();
        // Only the path of the absolute URL is kept; the request goes to the host from the
        // setting.
        HttpUtil.doPost("https://api.voiceroom.example/room/validRoom", "{\"roomId\":1}", new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Records whether the callback ran on the main looper, together with the reply.
                got.set((Looper.myLooper() == Looper.getMainLooper()) + " " + result);
            }

            @Override
            public void onFailure(String message) {
                got.set("failure " + message);
            }
        });
        // Polls up to 500 times at 10 ms, idling the main looper so the posted callback can run.
        for (int i = 0; i < 500 && got.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[/room/validRoom {\"roomId\":1}]", requests.toString());
        assertEquals("true " + reply, got.get());
    }
}
