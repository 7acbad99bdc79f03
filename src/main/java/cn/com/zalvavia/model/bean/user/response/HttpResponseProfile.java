/*
 * Response wrapper whose data list carries UserInfo records, on top of BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.user.response;

import cn.com.zalvavia.model.bean.user.UserInfo;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseProfile extends BaseHttpResponse {
    public List<UserInfo> data;
}
