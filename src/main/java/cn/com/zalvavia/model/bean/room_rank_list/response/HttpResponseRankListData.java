/*
 * Response wrapper whose data list holds RankListData rows, on top of the BaseHttpResponse fields.
 */
package cn.com.zalvavia.model.bean.room_rank_list.response;

import cn.com.zalvavia.model.bean.room_rank_list.RankListData;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseRankListData extends BaseHttpResponse {
    public List<RankListData> data;
}
