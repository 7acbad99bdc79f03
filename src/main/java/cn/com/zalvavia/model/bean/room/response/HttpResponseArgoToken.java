/*
 * Response wrapper whose data payload is a list of strings, built on BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.room.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseArgoToken extends BaseHttpResponse {
    public List<String> data;
}
