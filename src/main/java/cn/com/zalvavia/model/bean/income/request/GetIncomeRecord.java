/*
 * Paging request for income records, where size defaults to 200 and page starts at 0.
 */
package cn.com.zalvavia.model.bean.income.request;

public class GetIncomeRecord {
    public int size = 200;
    public int page;
}
