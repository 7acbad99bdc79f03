package cn.com.zalvavia.model.bean.diamond;

import java.io.Serializable;
import java.util.List;

/**
 * 钻石兑换配置: the offers, and whether exchange is switched off (disable > 0)
 */
public class DiamondExchangeResult implements Serializable {
    public int disable;
    public List<DiamondExchangeInfo> configs;
}
