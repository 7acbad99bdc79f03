/*
 * Response wrapper whose data payload is a list of Boolean results.
 */
package cn.com.zalvavia.model.bean.room.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseRoomPasswordCheck extends BaseHttpResponse {
    public List<Boolean> data;
}
