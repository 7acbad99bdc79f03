/*
 * Response wrapper whose data field carries a list of RoomListItemInfo entries, on top of
 * BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.room.response;

import cn.com.zalvavia.model.bean.room.RoomListItemInfo;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseRoomListCategory extends BaseHttpResponse {
    public List<RoomListItemInfo> data;
}
