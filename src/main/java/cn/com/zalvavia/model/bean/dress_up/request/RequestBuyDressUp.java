/*
 * Serializable purchase request holding the goods id and a favorUserId kept as a string.
 */
package cn.com.zalvavia.model.bean.dress_up.request;

import java.io.Serializable;

public class RequestBuyDressUp implements Serializable {
    public String favorUserId;
    public int goodsId;
}
