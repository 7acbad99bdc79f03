package com.didiyun.android.util;

/**
 * The same helper under the emoji library's name: dp2px comes from the tools one
 */
public class DensityUtils extends com.module.tools.util.DensityUtils {
}
