/*
 * Serializable home page bundle made of one user info object plus the background image, effect
 * goods and gained goods lists.
 */
package cn.com.zalvavia.model.bean.home_page;

import java.io.Serializable;
import java.util.List;

public class UserHomePageData implements Serializable {

    /**
     * Fully qualified so that it uses the user package's UserInfo, not the UserInfo class in this
     * package.
     */
    public cn.com.zalvavia.model.bean.user.UserInfo userInfo;
    public List<BackgroundImage> bgImgs;
    public List<EffectGoods> effectGoods;
    public List<GainGoods> gainGoods;
}
