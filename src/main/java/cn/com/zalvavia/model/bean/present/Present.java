package cn.com.zalvavia.model.bean.present;

import java.io.Serializable;
import java.util.Date;

/**
 * TYPE_GET and TYPE_GAVE are 1 and 2, as GetMyPresent.self asks for them.
 */
public class Present implements Serializable{
    public static final int TYPE_GET = 1;
    public static final int TYPE_GAVE = 2;
    public int self;
    public int orderType;
    public String nickName;
    public String goodsName;
    public int goodsId;
    public String goodsPic;
    public Date createTime;
    public int num;
}
