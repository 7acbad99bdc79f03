/*
 * Serializable request body carrying only an int roomId.
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

public class CurrentRoomInfoRequest implements Serializable {

    /**
     * roomId : 1
     */

    public int roomId;
}
