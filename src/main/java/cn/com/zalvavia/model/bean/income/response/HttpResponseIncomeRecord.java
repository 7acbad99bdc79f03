/*
 * Response wrapper carrying IncomeRecord ledger entries as a list in its data field.
 */
package cn.com.zalvavia.model.bean.income.response;

import cn.com.zalvavia.model.bean.income.IncomeRecord;

import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseIncomeRecord extends BaseHttpResponse {
    public List<IncomeRecord> data;
}
