package com.netease.nimlib.sdk.msg.model;

/** Stand-in for the NetEase IM history query direction: QUERY_OLD walks back from the anchor. */
public enum QueryDirectionEnum {
    QUERY_OLD
}
