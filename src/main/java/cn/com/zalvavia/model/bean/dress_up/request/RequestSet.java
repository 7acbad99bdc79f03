/*
 * Request body for the set call, carrying a single int id.
 */
package cn.com.zalvavia.model.bean.dress_up.request;

/**
 * 设置
 */
public class RequestSet {
    public int id;
}
