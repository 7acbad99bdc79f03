/*
 * Serializable row of a user search result, delivered as a list inside HttpResponseSearch.
 */
package cn.com.zalvavia.model.bean.discover;

import java.io.Serializable;

/**
 * 查找
 */
public class Search implements Serializable {
    public String id;
    public String nickName;
    public String ico;
    public String roomId;
    public String userNo;
}
