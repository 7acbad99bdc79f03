/*
 * Plain holder for one effect item, with its name and picture, separate Android and iOS animation
 * values, category, valid days, start and expiry times and status.
 */
package cn.com.zalvavia.model.bean.home_page;

public class EffectGoods {
    public boolean sourceType;
    public String goodPic;
    public String iosAnime;
    public int sourceUserId;
    public int id;
    public int expireStatus;
    public String startTime;
    public String expireTime;
    public int category;
    public boolean isDefault;
    public String goodName;
    public int validDay;
    public String androidAnime;
}
