/*
 * Plain holder for a list of MicStatus entries; unlike its neighbours, it does not extend
 * BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.room.response;

import cn.com.zalvavia.model.bean.room.MicStatus;

import java.util.List;

public class ResponseMicIndex {
    public List<MicStatus> data;
}
