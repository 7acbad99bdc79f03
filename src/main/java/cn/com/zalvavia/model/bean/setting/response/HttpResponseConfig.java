/*
 * Response wrapper whose data payload is a list of Integer values.
 */
package cn.com.zalvavia.model.bean.setting.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseConfig extends BaseHttpResponse {
    public List<Integer> data;
}
