/*
 * Turns OkHttp's background callbacks into two main-thread methods: each reply or network error
 * becomes one success flag and one text, posted through a shared main-looper Handler to onSuccess
 * or onFailure.
 */
package com.module.tools.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to HttpUtil.doPost, on the main thread: the body of a 2xx reply to onSuccess,
 * anything else to onFailure.
 */
public abstract class BaseCallback implements Callback {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(String result);

    public abstract void onFailure(String message);

    @Override
    public void onFailure(Call call, IOException e) {
        // The exception's message, which may be null, is all onFailure gets.
        deliver(false, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the reply and releases its connection on every path.
        try (Response reply = response) {
            if (reply.isSuccessful()) {
                deliver(true, reply.body().string());
            } else {
                // A non-2xx status becomes text built from its code and message, such as "404 Not
                // Found".
                deliver(false, reply.code() + " " + reply.message());
            }
        } catch (IOException e) {
            deliver(false, e.getMessage());
        }
    }

    private void deliver(final boolean success, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onSuccess(text);
                } else {
                    onFailure(text);
                }
            }
        });
    }
}
