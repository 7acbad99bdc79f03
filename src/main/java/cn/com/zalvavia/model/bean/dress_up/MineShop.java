/*
 * Item record delivered as a list in HttpResponseMineShop; unlike Goods it is not Serializable, so
 * it cannot go into an Intent extra as it stands.
 */
package cn.com.zalvavia.model.bean.dress_up;

/**
 * 商品
 */
public class MineShop {
    public boolean isDefault;
    public int id;
    public int category;
    public String goodName;
    public String goodPic;
    public int validDay;
    public int expireStatus; //0:正常 1:即将过期 2:过期
    public String startTime;
    public String expireTime;
    public String iosAnime;
    public String androidAnime;
    public boolean sourceType;
    public int sourceUserId;
}
