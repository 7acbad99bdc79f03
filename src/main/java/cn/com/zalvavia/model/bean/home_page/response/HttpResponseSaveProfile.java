/*
 * Response type that declares nothing beyond what BaseHttpResponse already provides.
 */
package cn.com.zalvavia.model.bean.home_page.response;

import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseSaveProfile extends BaseHttpResponse{
    //没有数据内容
}
