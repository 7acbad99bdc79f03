/*
 * Serializable dress-up shop item, delivered as a list in HttpResponseDressUp. The CATEGORY
 * constants 1 to 4 classify an item as a gift, car, head wear or present package. The PAY_WAY
 * constants 1 and 2 mark gold or diamond purchase, and the item carries a separate gold and
 * diamond price.
 */
package cn.com.zalvavia.model.bean.dress_up;

import java.io.Serializable;
import java.util.Date;

/**
 * 装扮商品
 */
public class Goods implements Serializable {
    /**
     * 礼物类型
     */
    public static final int CATEGORY_GIFTS = 1;
    /**
     * 座驾类型
     */
    public static final int CATEGORY_CARS = 2;
    /**
     * 头戴类型
     */
    public static final int CATEGORY_HEAD_WEARS = 3;
    /**
     * 礼物包
     */
    public static final int CATEGORY_PRESENT_PACKAGE = 4;
    /**
     * 支付方式：金币购买类型
     */
    public static final int PAY_WAY_GOLD = 1;
    /**
     * 支付方式：钻石购买类型
     */
    public static final int PAY_WAY_DIAMOND = 2;
    public int id;
    public int category;
    public String name;
    public String pic;
    public int diamondPrice;
    public int goldPrice;
    public int status;
    public int validDay;
    /**
     * Expected to hold PAY_WAY_GOLD or PAY_WAY_DIAMOND; this class defines no other values.
     */
    public int payWay;
    public Date createTime;
    public String iosAnime;
    public String androidAnime;
    public int goodsType; // 0:白色 1:金色
    public int goodsId;
    public String anime;
    public int num;
}
