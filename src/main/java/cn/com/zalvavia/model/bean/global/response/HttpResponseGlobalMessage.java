/*
 * Response wrapper carrying a list of GlobalMessage records in its data field, on top of
 * BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.global.response;

import cn.com.zalvavia.model.bean.global.GlobalMessage;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseGlobalMessage extends BaseHttpResponse {
    public List<GlobalMessage> data;
}
