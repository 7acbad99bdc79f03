/*
 * Response body for a diamond exchange: the common BaseHttpResponse fields plus the list of
 * exchange results in data.
 */
package cn.com.zalvavia.model.bean.diamond.response;

import cn.com.zalvavia.model.bean.diamond.DiamondExchangeResult;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * 钻石兑换
 */
public class HttpResponseDiamondExchangeInfo extends BaseHttpResponse {
    public List<DiamondExchangeResult> data;
}
