package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM client's one-method callback: every outcome goes to onResult, 200 is success. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(IMServer.OK, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        // 1000: the client's code for a local error
        onResult(1000, null, exception);
    }
}
