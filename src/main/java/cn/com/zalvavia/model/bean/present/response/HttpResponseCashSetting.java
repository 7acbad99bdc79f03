/*
 * Response type whose data field is a list of CashSetting bounds, on top of BaseHttpResponse.
 */
package cn.com.zalvavia.model.bean.present.response;

import cn.com.zalvavia.model.bean.present.CashSetting;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseCashSetting extends BaseHttpResponse {
    public List<CashSetting> data;
}
