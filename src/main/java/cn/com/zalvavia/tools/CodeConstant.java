/*
 * Integer request codes, kept distinct so returning results can be told apart.
 */
package cn.com.zalvavia.tools;

public class CodeConstant {
    public static final int REQUEST_CODE_ROOM = 1001;
    //申请悬浮窗权限
    public static final int REQUEST_CODE_OVERLAY = 1002;
}
