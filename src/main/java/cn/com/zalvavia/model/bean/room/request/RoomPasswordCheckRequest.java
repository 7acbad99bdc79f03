/*
 * Serializable request pairing an int roomId with the password string to check.
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

public class RoomPasswordCheckRequest implements Serializable {

    /**
     * roomId : 1
     * password : 2323
     */

    public int roomId;
    public String password;
}
