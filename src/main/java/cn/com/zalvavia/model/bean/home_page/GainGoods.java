/*
 * Plain holder for a gained goods entry, giving its id, name, picture and count.
 */
package cn.com.zalvavia.model.bean.home_page;

public class GainGoods {
    public int num;
    public int goodsId;
    public String goodsName;
    public String goodsPic;
}
