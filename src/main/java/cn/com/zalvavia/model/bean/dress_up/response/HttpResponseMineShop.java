/*
 * Response body listing MineShop items in data, on top of the BaseHttpResponse fields.
 */
package cn.com.zalvavia.model.bean.dress_up.response;

import cn.com.zalvavia.model.bean.dress_up.MineShop;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseMineShop extends BaseHttpResponse {
    public List<MineShop> data;
}
