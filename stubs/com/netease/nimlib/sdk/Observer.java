package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM client's event observer (see IMServer). */
public interface Observer<T> {
    void onEvent(T event);
}
