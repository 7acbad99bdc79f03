/*
 * Response wrapper carrying home page bundles as a UserHomePageData list in its data field.
 */
package cn.com.zalvavia.model.bean.home_page.response;

import cn.com.zalvavia.model.bean.home_page.UserHomePageData;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseUserHomePage extends BaseHttpResponse{
    public List<UserHomePageData> data;
}
