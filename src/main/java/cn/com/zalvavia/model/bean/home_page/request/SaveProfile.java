/*
 * Serializable save request that pairs the edited user fields with a list of background images.
 */
package cn.com.zalvavia.model.bean.home_page.request;

import java.io.Serializable;
import java.util.List;

public class SaveProfile implements Serializable {

    public SaveUser userInfo;
    public List<BackgroundImage4Save> bgImgs;
}
