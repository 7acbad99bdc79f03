/*
 * Serializable request carrying a room's editable settings: name, description, password and the
 * int codes for category, sound and effect, all set by one constructor.
 */
package cn.com.zalvavia.model.bean.room.request;

import java.io.Serializable;

public class SaveRoomInfoRequest implements Serializable {

    /**
     * id : 1
     * roomName : 1
     * roomDesc : 1
     * password : 1
     * category : 1
     * sound : 1
     * effect : 0
     */

    public int id;
    public String roomName;
    public String roomDesc;
    public String password;
    public int category;
    public int sound;
    public int effect;//礼物动画效果1打开0关闭

    /**
     * Arguments map one to one onto the fields in declaration order, so callers must pass
     * category, sound and effect in that order.
     */
    public SaveRoomInfoRequest(int id, String roomName, String roomDesc, String password, int category,int sound,int effect) {
        this.id = id;
        this.roomName = roomName;
        this.roomDesc = roomDesc;
        this.password = password;
        this.category = category;
        this.sound = sound;
        this.effect=effect;
    }
}
