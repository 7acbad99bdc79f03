package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM client's request callback (see IMServer). */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
