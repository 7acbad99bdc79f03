/*
 * Response type that adds to BaseHttpResponse a data field holding a list of LevelConfig entries.
 */
package cn.com.zalvavia.model.bean.level.response;

import cn.com.zalvavia.model.bean.level.LevelConfig;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseLevelConfig extends BaseHttpResponse {
    public List<LevelConfig> data;
}
