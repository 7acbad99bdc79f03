/*
 * Serializable background image entry holding an id, the image URL, a creation time, the link
 * fields (user, id and type), a position, a default flag and the owner's user id.
 */
package cn.com.zalvavia.model.bean.home_page;

import java.io.Serializable;

public class BackgroundImage implements Serializable {
    public static final int TYPE_PICTURE = 0;    //个人主页背景图
    public static final int TYPE_HOME = 1;   //唯一首页背景图
    public static final int TYPE_ROOM = 2;   //房间背景图

    public int id;
    public String bgImgUrl;
    public String createTime;
    public int hrefUserId;
    public String hrefId;
    public int hrefType;
    public int pos;
    public boolean isDefault;
    public int userId;
}
