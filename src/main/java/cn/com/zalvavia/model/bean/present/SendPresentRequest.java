/*
 * Serializable request body naming a room, a receiving user, a goods id and a count, all set
 * through the one constructor.
 */
package cn.com.zalvavia.model.bean.present;

import java.io.Serializable;

public class SendPresentRequest implements Serializable {

    /**
     * roomId : 1
     * favorUserId : 2
     * goodsId : 12
     * num : 3
     */

    public String roomId;
    public String favorUserId;
    public int goodsId;
    public int num;

    /**
     * Both ids arrive as strings here, while goodsId and num are ints.
     */
    public SendPresentRequest(String roomId, String favorUserId, int goodsId, int num) {
        this.roomId = roomId;
        this.favorUserId = favorUserId;
        this.goodsId = goodsId;
        this.num = num;
    }
}
