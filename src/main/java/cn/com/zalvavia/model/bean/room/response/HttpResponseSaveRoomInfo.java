/*
 * Declares no fields of its own, so only the inherited BaseHttpResponse content is mapped.
 */
package cn.com.zalvavia.model.bean.room.response;

import com.module.tools.network.bean.BaseHttpResponse;

public class HttpResponseSaveRoomInfo extends BaseHttpResponse {
}
