/*
 * Response type whose data field is a list of Integer.
 */
package cn.com.zalvavia.model.bean.present.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseCash extends BaseHttpResponse {
    public List<Integer> data;
}
