/*
 * Response wrapper adding a list of RoomInfo records to the shared BaseHttpResponse fields.
 */
package cn.com.zalvavia.model.bean.room.response;

import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseRoomInfo extends BaseHttpResponse {
    public List<RoomInfo> data;
}
