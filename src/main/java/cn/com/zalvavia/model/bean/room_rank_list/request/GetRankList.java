/*
 * Serializable request body carrying only the room id to rank.
 */
package cn.com.zalvavia.model.bean.room_rank_list.request;

import java.io.Serializable;

public class GetRankList implements Serializable{
    public int roomId;
}
