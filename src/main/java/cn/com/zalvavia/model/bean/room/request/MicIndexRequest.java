/*
 * Serializable mic seat command message: command codes 1 to 13 select the action, style selects
 * voice or video billing, and info carries the sender's seat index and profile. The constructor
 * fills command, room id, mute flag and info; style keeps its default of 1, which is STYLE_VOICE,
 * and uid stays null unless it is assigned afterwards.
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

public class MicIndexRequest implements Serializable {
    public static final int STYLE_VOICE = 1;//按音频占用方式计费
    public static final int STYLE_VIDEO = 2;//按视频占用方式计费

    public static final int COMMAND_USER_JOIN = 1;//游客开始参与房主连麦
    public static final int COMMAND_USER_QUIT = 2;//游客退出
    public static final int COMMAND_HOST_ALLOWED = 3;//房主同意游客的连麦请求
    public static final int COMMAND_HOST_FORCE_LEAVE = 4;//房主强行回收游客的占位能力
    public static final int COMMAND_USER_REFUSE = 5;//用户拒绝房主发起的连麦邀请
    public static final int COMMAND_TRANS_VOICE_ROOM = 6;//房主移交房主身份
    public static final int COMMAND_MUTE_USER = 7;//禁麦/取消禁麦
    public static final int COMMAND_FOLLOW = 8;//用户发起的关注消息
    public static final int COMMAND_INVITE_FOLLOW = 9;//系统触发跳转请求
    public static final int COMMAND_INVITE_FOLLOW_AGREE = 10;//系统触发跳转请求成功
    public static final int COMMAND_INVITE_FOLLOW_REJECT = 11;//系统触发跳转请求失败
    public static final int COMMAND_INVITE_FOLLOW_JUMP = 12;//系统触发自动跳转
    public static final int COMMAND_FOLLOW_CANCEL = 13;//收到关注取消消息


    /**
     * style : 1
     * roomid : 1
     * uid : 1
     * command : 1
     * mute : 0/1
     * info : {"index":0,"nick":"","avatar":"","sign":""}
     */

    public int style = 1;
    public String roomid;
    public String uid;
    public int command;
    public String mute;
    public MicIndexRequest_UserInfo info;


    /**
     * The int room id is turned into a string, so roomid 7 is sent as "7"; requestIndex, nick,
     * avatar and sign go into a new MicIndexRequest_UserInfo.
     */
    public MicIndexRequest(int command, int roomid, String mute, int requestIndex, String nick, String avatar, String sign) {
        this.command = command;
        this.roomid = String.valueOf(roomid);
        this.mute = mute;
        this.info = new MicIndexRequest_UserInfo(requestIndex, nick, avatar, sign);
    }

}
