/*
 * Serializable paging request with only page and size.
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

public class RoomListHotRequest implements Serializable {

    /**
     * page : 1
     * size : 5
     */

    public int page;
    public int size;
}
