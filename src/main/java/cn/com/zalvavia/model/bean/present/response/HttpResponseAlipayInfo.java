/*
 * Response type whose data field is a list of AlipayInfo records, on top of BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.present.response;

import cn.com.zalvavia.model.bean.present.AlipayInfo;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseAlipayInfo extends BaseHttpResponse {
    public List<AlipayInfo> data;
}
