/*
 * Plain holder of one focus entry's fields, all kept as strings, including both roomId and
 * curRoomId.
 */
package cn.com.zalvavia.model.bean.message;

public class MessageFocus {
    public String createTime;
    public String curRoomId;
    public String focusUserId;
    public String ico;
    public String id;
    public String nickName;
    public String roomId;
    public String sex;
    public String signName;
    public String userId;
}
