package cn.com.zalvavia.model.bean.discover.request;

/**
 * 用户查找
 */
public class RequestSearch {
    /**
     * 搜索文本
     */
    public String userNo;
}
