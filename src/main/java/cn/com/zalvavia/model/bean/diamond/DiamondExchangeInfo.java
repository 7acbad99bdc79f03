package cn.com.zalvavia.model.bean.diamond;

import java.io.Serializable;

/**
 * 钻石兑换项: money (in cents) of income buys diamond diamonds
 */
public class DiamondExchangeInfo implements Serializable {
    public int id;
    public int diamond;
    public int money;
}
