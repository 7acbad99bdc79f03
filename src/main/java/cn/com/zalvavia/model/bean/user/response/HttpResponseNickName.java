/*
 * Response wrapper whose data payload is a list of strings.
 */
package cn.com.zalvavia.model.bean.user.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseNickName extends BaseHttpResponse {
    public List<String> data;
}
