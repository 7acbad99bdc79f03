/*
 * Response wrapper carrying IsFamilyMemberData entries in a data list, on top of the fields
 * BaseHttpResponse provides.
 */
package cn.com.zalvavia.model.bean.family.response;

import cn.com.zalvavia.model.bean.family.IsFamilyMemberData;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseIsFamilyMember extends BaseHttpResponse {
    public List<IsFamilyMemberData> data;
}
