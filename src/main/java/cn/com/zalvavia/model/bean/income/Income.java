/*
 * Serializable account summary, with diamond kept as a string while the money amounts are doubles.
 */
package cn.com.zalvavia.model.bean.income;

import java.io.Serializable;

public class Income implements Serializable {
    public String diamond;
    public double money;//账户余额
    public double today;//今日收益
    public double yesterday;//昨日收益
}
