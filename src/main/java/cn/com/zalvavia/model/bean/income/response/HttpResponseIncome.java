/*
 * Response wrapper carrying Income account summaries as a list in its data field.
 */
package cn.com.zalvavia.model.bean.income.response;

import cn.com.zalvavia.model.bean.income.Income;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseIncome extends BaseHttpResponse {
    public List<Income> data;
}
