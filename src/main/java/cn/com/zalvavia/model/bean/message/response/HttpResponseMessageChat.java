/*
 * Response type whose data field is a list of MessageFocus entries, extending BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.message.response;

import cn.com.zalvavia.model.bean.message.MessageFocus;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseMessageChat extends BaseHttpResponse {
    public List<MessageFocus> data;
}
