package io.agora.rtc;

/**
 * Stand-in for Agora's constants: the client roles of a live-broadcast channel.
 */
public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
