/*
 * Response body for the dress-up listing: BaseHttpResponse fields plus the list of Goods in data.
 */
package cn.com.zalvavia.model.bean.dress_up.response;

import cn.com.zalvavia.model.bean.dress_up.Goods;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * 装扮
 */
public class HttpResponseDressUp extends BaseHttpResponse {
    public List<Goods> data;
}
