/*
 * Holds the custom permission name used for receiving IM messages.
 */
package cn.com.zalvavia;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG =
        "com.module.tools.im.permission.RECEIVE_MSG";
  }
}
