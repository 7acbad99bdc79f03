package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the NetEase IM client's entry point: its services all talk to the in-process IMServer. */
public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Sets the client up: the activity a message's status bar notification opens, and the saved
     * login to log in with (may be null).
     */
    public static void init(Context context, LoginInfo loginInfo, Class<?> notificationEntrance) {
        IMServer.init(context.getApplicationContext(), notificationEntrance);
        if (loginInfo != null) {
            IMServer.get().login(loginInfo);
        }
    }

    public static synchronized <T> T getService(Class<T> service) {
        if (!services.containsKey(service)) {
            try {
                services.put(service, service.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(service.getName(), e);
            }
        }
        return service.cast(services.get(service));
    }

    /** Whether received messages show in the status bar. */
    public static void toggleNotification(boolean on) {
        IMServer.notifying = on;
    }
}
