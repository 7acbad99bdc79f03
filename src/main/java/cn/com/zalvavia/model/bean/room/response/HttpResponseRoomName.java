/*
 * Response wrapper carrying a list of strings as its data payload.
 */
package cn.com.zalvavia.model.bean.room.response;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseRoomName extends BaseHttpResponse {
    public List<String> data;

}
