/*
 * Response wrapper whose data list holds UserExistStatus entries, each with one hasUser flag.
 */
package cn.com.zalvavia.model.bean.user.response;

import cn.com.zalvavia.model.bean.user.UserExistStatus;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseUserExistStatus extends BaseHttpResponse{
    public List<UserExistStatus> data;
}
