package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM message direction: Out is sent from this client, In received. */
public enum MsgDirectionEnum {
    Out, In
}
