/*
 * Response type whose data field is a list of Present entries, on top of BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.present.response;

import cn.com.zalvavia.model.bean.present.Present;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseGetMyPresent extends BaseHttpResponse {
    public List<Present> data;
}
