/*
 * Process-wide store for the signed-in user, reached through a lazily created single instance. The
 * QQ, WeChat and server login objects live only in memory. The username, login type, chosen
 * headwear and driver, and the sets of owned driver and headwear ids are written through
 * SharedPreferenceUtil, so they outlive the process. setLogin followed by saveLoginInfo persists
 * the login. loginOut clears the memory fields, the persisted user values and the UserCache fields
 * together.
 */
package cn.com.zalvavia.qqapi;

import cn.com.zalvavia.MainApplication;
import cn.com.zalvavia.R;
import cn.com.zalvavia.model.bean.home_page.EffectGoods;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.user.request.Login;
import cn.com.zalvavia.tools.UserCache;
import cn.com.zalvavia.wxapi.bean.WXAccessToken;
import cn.com.zalvavia.wxapi.bean.WXUserInfo;

import com.module.tools.util.DeviceUtil;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserManage {

    private static UserManage instance;

    public static UserManage getInstance() {
        if (instance == null) {
            instance = new UserManage();
        }
        return instance;
    }

    /**
     * Does nothing until setLogin has supplied a login, so the call order matters.
     */
    public void saveLoginInfo() {
        if (login != null) {
            SharedPreferenceUtil.saveString("username", login.username);
            SharedPreferenceUtil.saveInt("loginType", login.loginType);
        }
    }

    public void cleanLoginInfo() {
        // Overwrites the keys rather than removing them, so afterwards they read back as an empty
        // name and login type 0.
        SharedPreferenceUtil.saveString("username", "");
        SharedPreferenceUtil.saveInt("loginType", 0);
    }

    public String getUserName() {
        return SharedPreferenceUtil.getString("username");
    }

    public int getLoginType() {
        return SharedPreferenceUtil.getInt("loginType");
    }

    private QQLogin qqLogin;

    public void setQQLogin(QQLogin qqLogin) {
        this.qqLogin = qqLogin;
    }

    public QQLogin getQQLogin() {
        return qqLogin;
    }

    public String getQQOpenid() {
        // Falls back to the device UUID when no QQ login is held.
        return qqLogin != null ? qqLogin.openid : DeviceUtil.getUUID();
    }

    private WXAccessToken accessToken;

    public WXAccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(WXAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    private WXUserInfo wxUserInfo;

    public WXUserInfo getWxUserInfo() {
        return wxUserInfo;
    }

    public void setWxUserInfo(WXUserInfo wxUserInfo) {
        this.wxUserInfo = wxUserInfo;
    }

    public String getWXOpenid() {
        // Uses the same device UUID fallback as getQQOpenid when no WeChat user info is held.
        return wxUserInfo != null ? wxUserInfo.openid : DeviceUtil.getUUID();
    }

    private Login login;

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    /**
     * Picks effect goods that are default and have expireStatus 0. Category 3 supplies the
     * headwear animation and category 2 the driver animation. If several match, the last one in
     * the list wins. With null data or no match, both values stay empty strings. They are saved
     * only when isSelf is true, so an empty result then clears earlier choices. Example: a list
     * with one default category 2 item, expireStatus 0 and androidAnime "a" saves driver "a" and
     * headwear "".
     */
    public void setDriverAndHeadwear(UserHomePageData data, boolean isSelf) {
        String headwear = "";
        String driver = "";
        if (data != null) {
            List<EffectGoods> effectGoodsList = data.effectGoods;
            if (effectGoodsList != null && !effectGoodsList.isEmpty()) {
                for (EffectGoods effectGoods : effectGoodsList) {
                    if (effectGoods.category == 3 && effectGoods.isDefault && effectGoods.expireStatus == 0) {
                        headwear = effectGoods.androidAnime;
                    }

                    if (effectGoods.category == 2 && effectGoods.isDefault && effectGoods.expireStatus == 0) {
                        driver = effectGoods.androidAnime;
                    }
                }
            }
        }
        if (isSelf) {
            SharedPreferenceUtil.saveString("headwear", headwear);
            SharedPreferenceUtil.saveString("driver", driver);
        }
    }

    public void loginOut() {

        // The key here is the text of the host string resource, not a fixed name, and its saved
        // value is blanked.
        SharedPreferenceUtil.saveString(MainApplication.getInstance().getResources().getString(R.string.host),"");
        SharedPreferenceUtil.saveString("headwear","");
        SharedPreferenceUtil.saveString("driver","");

        // Persisted login values are cleared first, then the in-memory objects and UserCache
        // fields, so the getters see no user afterwards. The owned driver and headwear id sets are
        // not touched.
        cleanLoginInfo();
        login = null;
        qqLogin = null;
        accessToken = null;
        wxUserInfo = null;
        UserCache.userInfo = null;
        UserCache.userId = 0;
        UserCache.imToken = "";
    }

    private int systemConfig;

    /**
     * A null from the caller is stored as 0, so getSystemConfig always returns a plain int.
     */
    public void setSystemConfig(Integer systemConfig) {
        if (systemConfig == null) {
            this.systemConfig = 0;
        } else {
            this.systemConfig = systemConfig;
        }
    }

    public int getSystemConfig() {
        return systemConfig;
    }

    /**
     * Reads the saved set, adds the id and writes the set back. A new set is started when none is
     * stored, and adding an id already present leaves the set as it was.
     */
    public void setMineDriverList(String driverId) {
        Set<String> driverIdSet = getMineDriveList();
        if (driverIdSet == null) {
            driverIdSet = new HashSet<>();
        }
        driverIdSet.add(driverId);
        setMineDriverList(driverIdSet);
    }

    /**
     * Replaces the whole stored set under driver_list.
     */
    public void setMineDriverList(Set<String> driverIdSet) {
        SharedPreferenceUtil.saveStringSet("driver_list", driverIdSet);
    }

    public Set<String> getMineDriveList() {
        return SharedPreferenceUtil.getStringSet("driver_list");
    }

    /**
     * Same read, add and write-back cycle as setMineDriverList, but under headwear_list.
     */
    public void setMineHeadwearList(String headwearId) {
        Set<String> headwearIdSet = getMineHeadwearList();
        if (headwearIdSet == null) {
            headwearIdSet = new HashSet<>();
        }
        headwearIdSet.add(headwearId);
        setMineHeadwearList(headwearIdSet);
    }

    public void setMineHeadwearList(Set<String> headwearIdSet) {
        SharedPreferenceUtil.saveStringSet("headwear_list", headwearIdSet);
    }

    public Set<String> getMineHeadwearList() {
        return SharedPreferenceUtil.getStringSet("headwear_list");
    }
}
