/*
 * Response wrapper carrying a list of FamilyMember records, adding only the data field to
 * BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.family.response;

import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseFamilyDetail extends BaseHttpResponse{
    public List<FamilyMember> data;
}
