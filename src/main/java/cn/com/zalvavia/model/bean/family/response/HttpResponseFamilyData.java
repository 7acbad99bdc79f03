/*
 * Response wrapper carrying a list of FamilyData records as its only addition to BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.family.response;

import cn.com.zalvavia.model.bean.family.FamilyData;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseFamilyData extends BaseHttpResponse{
    public List<FamilyData> data;
}
