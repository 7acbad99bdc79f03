/*
 * Version record with a name, a float code, an int forceUpdate flag, ua, a download URL and a
 * description.
 */
package cn.com.zalvavia.model.bean.setting;

public class Version {
    public int id;
    public String versionName;
    public float versionCode;
    public int forceUpdate;
    public String ua;
    public String downloadUrl;
    public String desc;

}
