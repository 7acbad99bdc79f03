/*
 * A serializable bean for one user sitting on a mic seat. It holds the profile strings and the mic
 * flags, all kept as strings. A transient flag marks whether the user is picked as a present
 * receiver.
 */
package cn.com.zalvavia.model.bean.room;

import java.io.Serializable;

/**
 * 麦上的用户; the flags are strings, like those of MicStatus
 */
public class InteractionMember implements Serializable {
    /**
     * The user id is a String here, unlike the int ids in the request beans.
     */
    private String uid;//用户id
    private String nick;
    private String avatar;
    private String sign;
    private String sex;
    private String effectHeadUrl;//头饰
    private String tmpHideMuteIcon;//"1" 隐藏闭麦图标
    private String userMicEnable;//"0" 闭麦, "1" 开麦
    /**
     * Chosen in the present's receiver list: local only, not sent with the mic queue
     */
    private transient boolean selected;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEffectHeadUrl() {
        return effectHeadUrl;
    }

    public void setEffectHeadUrl(String effectHeadUrl) {
        this.effectHeadUrl = effectHeadUrl;
    }

    public String getTmpHideMuteIcon() {
        return tmpHideMuteIcon;
    }

    public void setTmpHideMuteIcon(String tmpHideMuteIcon) {
        this.tmpHideMuteIcon = tmpHideMuteIcon;
    }

    /**
     * Returns the flag exactly as it was set. It may be null, or a value other than "0" and "1",
     * because nothing here parses or checks it.
     */
    public String getUserMicEnable() {
        return userMicEnable;
    }

    public void setUserMicEnable(String userMicEnable) {
        this.userMicEnable = userMicEnable;
    }

    /**
     * Starts false, and reads false again on any copy restored by Java serialization, because the
     * field is transient.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
