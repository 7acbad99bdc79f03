/*
 * Request body with a single int field; Version holds its code as a float instead.
 */
package cn.com.zalvavia.model.bean.setting.request;

public class RequestVersion {
    public int versionCode;//当前版本号
}
