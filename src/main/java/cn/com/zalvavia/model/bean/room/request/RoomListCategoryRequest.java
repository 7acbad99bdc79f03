/*
 * Serializable paging request for a room list: a category code with a page number and a page size.
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

public class RoomListCategoryRequest implements Serializable {

    /**
     * category : 1
     * page : 1
     * size : 5
     */

    public int category;
    public int page;
    public int size;
}
