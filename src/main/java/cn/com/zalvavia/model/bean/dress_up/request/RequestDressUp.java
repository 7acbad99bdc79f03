/*
 * Request body for dress-up goods that carries a single int category.
 */
package cn.com.zalvavia.model.bean.dress_up.request;

/**
 * 装扮请求
 */
public class RequestDressUp {
    public int category;
}
