/*
 * Response type that adds to BaseHttpResponse a data field holding a list of LevelProgress
 * entries.
 */
package cn.com.zalvavia.model.bean.level.response;

import cn.com.zalvavia.model.bean.level.LevelProgress;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseLevelProgress extends BaseHttpResponse {
    public List<LevelProgress> data;
}
