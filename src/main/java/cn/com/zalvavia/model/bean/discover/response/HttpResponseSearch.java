/*
 * Response body for a user search: BaseHttpResponse fields plus the list of Search rows in data.
 */
package cn.com.zalvavia.model.bean.discover.response;

import cn.com.zalvavia.model.bean.discover.Search;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * 查询
 */
public class HttpResponseSearch extends BaseHttpResponse {
    public List<Search> data;
}
