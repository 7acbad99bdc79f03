/*
 * Serializable subset of a background image sent when saving, holding the URL and its link target.
 */
package cn.com.zalvavia.model.bean.home_page.request;

import java.io.Serializable;

public class BackgroundImage4Save implements Serializable {
    public String bgImgUrl;
    public String hrefId;
    public int hrefType;
}
