/*
 * Request body carrying only a money amount as a long.
 */
package cn.com.zalvavia.model.bean.present.request;

public class RequestCash {
    public long money;
}
