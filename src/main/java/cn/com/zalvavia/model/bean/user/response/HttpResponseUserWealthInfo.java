/*
 * Response wrapper whose data list carries UserWealthInfo records, on top of BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.user.response;

import cn.com.zalvavia.model.bean.user.UserWealthInfo;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseUserWealthInfo extends BaseHttpResponse {
    public List<UserWealthInfo> data;
}
