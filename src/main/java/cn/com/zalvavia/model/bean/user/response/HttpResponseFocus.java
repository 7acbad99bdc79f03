/*
 * Response wrapper whose data payload is a list of Integer values.
 */
package cn.com.zalvavia.model.bean.user.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseFocus extends BaseHttpResponse {
    public List<Integer> data;
}
