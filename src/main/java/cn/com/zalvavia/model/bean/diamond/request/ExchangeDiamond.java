package cn.com.zalvavia.model.bean.diamond.request;

/**
 * 钻石兑换的实体类
 */
public class ExchangeDiamond {
    /**
     * 兑换钻石Id
     */
    public int id;
}
