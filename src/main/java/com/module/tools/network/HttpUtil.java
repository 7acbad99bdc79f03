package com.module.tools.network;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalvavia.R;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The way to the server: every request is a POST of JSON (an empty body when there is no json).
 * <ul>
 * <li>Server: "https://" + R.string.host. The system property {@value #SERVER_SETTING} (e.g.
 * "http://127.0.0.1:8080") replaces it, for the relative paths and for the absolute URLs alike:
 * their path stays, their scheme, host and port become the setting's.</li>
 * <li>Session: the Set-Cookie headers of the replies are kept, as a JSON list of the header
 * values under the key getString(R.string.host) of SharedPreferenceUtil (BrowserActivity reads
 * it, login and logout clear it), a new one replacing the kept one of its name; their
 * name=value parts go back with every request.</li>
 * <li>Login no longer valid: a reply whose JSON "code" is {@value #CODE_LOGIN_INVALID} (the
 * 401 of the codes where 1200 is OK) makes HttpUtil call the LoginInvalidCallback of init.</li>
 * </ul>
 */
public class HttpUtil {
    public static final String SERVER_SETTING = "zalvavia.server";
    public static final int CODE_OK = 1200;
    public static final int CODE_LOGIN_INVALID = 1401;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static Context context;
    private static LoginInvalidCallback loginInvalidCallback;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    List<String> cookies = cookies();
                    if (!cookies.isEmpty()) {
                        request = request.newBuilder().header("Cookie", TextUtils.join("; ", cookies)).build();
                    }
                    Response response = chain.proceed(request);
                    keepCookies(response.headers("Set-Cookie"));
                    BaseHttpResponse reply = JsonUtil.getBean(response.peekBody(Long.MAX_VALUE).string(), BaseHttpResponse.class);
                    if (reply != null && reply.code == CODE_LOGIN_INVALID && loginInvalidCallback != null) {
                        loginInvalidCallback.loginInvalid();
                    }
                    return response;
                }
            })
            .build();

    public static void init(Context context, LoginInvalidCallback callback) {
        HttpUtil.context = context.getApplicationContext();
        loginInvalidCallback = callback;
    }

    /**
     * Posts json to the server's path and reads the reply into clazz; null on a network or parse
     * error. A reply that is not a success shows its msg.
     */
    public static <T extends BaseHttpResponse> T getResponse(String path, String json, Class<T> clazz) {
        return getResponse(path, json, clazz, true);
    }

    /**
     * As above; showFailure false leaves the reply's msg to the caller.
     */
    public static <T extends BaseHttpResponse> T getResponse(String path, String json, Class<T> clazz, boolean showFailure) {
        try (Response response = client.newCall(request(path, json)).execute()) {
            T reply = JsonUtil.getBean(response.body().string(), clazz);
            if (showFailure && reply != null && !reply.success && !TextUtils.isEmpty(reply.msg)) {
                ToastUtil.show(reply.msg);
            }
            return reply;
        } catch (IOException e) {
            Logger.e(path + ": " + e);
            return null;
        }
    }

    /**
     * Posts json asynchronously; the callback gets the reply on OkHttp's thread (a BaseCallback
     * passes it on to the main thread).
     */
    public static void doPost(String url, String json, Callback callback) {
        client.newCall(request(url, json)).enqueue(callback);
    }

    public static void doPost(String url, Callback callback) {
        doPost(url, null, callback);
    }

    private static Request request(String url, String json) {
        return new Request.Builder()
                .url(url(url))
                .post(RequestBody.create(JSON, json == null ? "" : json))
                .build();
    }

    /**
     * A path against the server, or an absolute URL moved to the server of the setting
     */
    static HttpUrl url(String url) {
        String server = System.getProperty(SERVER_SETTING);
        HttpUrl base = HttpUrl.parse(server != null ? server : "https://" + context.getString(R.string.host));
        HttpUrl target = base.resolve(url);
        if (server == null) {
            return target;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static String cookieKey() {
        return context.getString(R.string.host);
    }

    /**
     * The kept Set-Cookie values
     */
    private static synchronized List<String> keptCookies() {
        List<String> kept = JsonUtil.getBean(SharedPreferenceUtil.getString(cookieKey()),
                new TypeToken<List<String>>() {
                }.getType());
        return kept != null ? kept : new ArrayList<String>();
    }

    /**
     * The name=value of each kept cookie (AESCipher gives them to the web pages)
     */
    static List<String> cookies() {
        List<String> cookies = new ArrayList<>();
        for (String cookie : keptCookies()) {
            cookies.add(cookie.split(";")[0].trim());
        }
        return cookies;
    }

    private static synchronized void keepCookies(List<String> setCookies) {
        if (setCookies.isEmpty()) {
            return;
        }
        List<String> kept = keptCookies();
        for (String cookie : setCookies) {
            String name = cookie.split("=")[0].trim();
            for (Iterator<String> it = kept.iterator(); it.hasNext(); ) {
                if (it.next().split("=")[0].trim().equals(name)) {
                    it.remove();
                }
            }
            kept.add(cookie);
        }
        SharedPreferenceUtil.saveString(cookieKey(), JsonUtil.getJson(kept));
    }
}
