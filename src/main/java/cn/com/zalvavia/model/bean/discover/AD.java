/*
 * Serializable advertisement record, delivered as a list in HttpResponseAD. The three TYPE
 * constants are int values 0, 1 and 2 for big, middle and small ads. adType, adSort and status are
 * held as strings, so comparing them with these constants needs a conversion first.
 */
package cn.com.zalvavia.model.bean.discover;

import java.io.Serializable;

/**
 * 广告
 */
public class AD implements Serializable {
    /**
     * 大广告类型
     */
    public static final int TYPE_BIG = 0;
    /**
     * 中广告类型
     */
    public static final int TYPE_MIDDLE = 1;
    /**
     * 小广告类型
     */
    public static final int TYPE_SMALL = 2;
    public int id;
    public String createTime;
    public String updateTime;
    public String title;
    public String url;
    public String roomId;
    public String adSort;
    public String status;
    public String ico;
    public String remarks;
    public String adType;
}
