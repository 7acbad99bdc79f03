/*
 * Response body for the advertisement request: BaseHttpResponse fields plus the list of AD records
 * in data.
 */
package cn.com.zalvavia.model.bean.discover.response;

import cn.com.zalvavia.model.bean.discover.AD;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * 广告
 */
public class HttpResponseAD extends BaseHttpResponse {
    public List<AD> data;
}
