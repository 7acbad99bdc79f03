/*
 * Response wrapper holding a list of Version records in its data field.
 */
package cn.com.zalvavia.model.bean.setting.response;

import cn.com.zalvavia.model.bean.setting.Version;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseVersion extends BaseHttpResponse {
    public List<Version> data;
}
