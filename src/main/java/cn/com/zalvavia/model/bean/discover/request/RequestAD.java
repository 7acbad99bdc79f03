/*
 * Request body for fetching advertisements, carrying a single int type selector.
 */
package cn.com.zalvavia.model.bean.discover.request;

/**
 * 广告请求
 */
public class RequestAD {
    public int type;
}
