/*
 * Response wrapper whose data list holds FamilyCount entries, on top of the inherited
 * BaseHttpResponse fields.
 */
package cn.com.zalvavia.model.bean.family.response;

import cn.com.zalvavia.model.bean.family.FamilyCount;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseFamilyCount extends BaseHttpResponse{
    public List<FamilyCount> data;
}
