/*
 * Serializable pair of double bounds, min and max, for cash amounts.
 */
package cn.com.zalvavia.model.bean.present;

import java.io.Serializable;

public class CashSetting implements Serializable {
    public double max;
    public double min;
}
