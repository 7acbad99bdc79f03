/*
 * Response wrapper whose only addition to BaseHttpResponse is a data list of FamilyLeaderInfo
 * objects.
 */
package cn.com.zalvavia.model.bean.family.response;

import cn.com.zalvavia.model.bean.family.FamilyLeaderInfo;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseFamilyLeaderInfo extends BaseHttpResponse{
    public List<FamilyLeaderInfo> data;

}
