package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM client's pending request. The in-process server (IMServer) has done
 * the work when it hands this out; setCallback reports the outcome on the main thread. A null
 * callback is allowed.
 */
public final class InvocationFuture<T> {
    final int code;
    final T result;

    InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        IMServer.post(() -> {
            if (code == IMServer.OK) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
