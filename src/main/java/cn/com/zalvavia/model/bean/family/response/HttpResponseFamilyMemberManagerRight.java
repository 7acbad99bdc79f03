/*
 * Response wrapper whose data payload is a plain list of Boolean values.
 */
package cn.com.zalvavia.model.bean.family.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseFamilyMemberManagerRight extends BaseHttpResponse {
    public List<Boolean> data;
}
