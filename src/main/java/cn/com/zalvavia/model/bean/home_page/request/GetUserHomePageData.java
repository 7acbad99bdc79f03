/*
 * Serializable request that holds one string user id for a home page fetch.
 */
package cn.com.zalvavia.model.bean.home_page.request;

import java.io.Serializable;

public class GetUserHomePageData implements Serializable {

    /**
     * 主播id
     */
    public String userId;

}
