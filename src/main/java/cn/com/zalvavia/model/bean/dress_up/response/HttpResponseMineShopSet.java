/*
 * Response for the set call; its data list holds untyped Object elements.
 */
package cn.com.zalvavia.model.bean.dress_up.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseMineShopSet extends BaseHttpResponse {
    public List<Object> data;
}
