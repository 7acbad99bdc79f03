/*
 * Serializable subset of a user: id, nickname, avatar, signature and level name. It is built
 * empty, copied from a UserInfo, or filled from explicit values.
 */
package cn.com.zalvavia.model.bean.user;

import java.io.Serializable;

public class SmallProfile implements Serializable {
    public SmallProfile() {
    }

    /**
     * Copies the five fields from profile; a null argument throws NullPointerException, and the
     * private profile field is left unset.
     */
    public SmallProfile(UserInfo profile){
        this.id = profile.id;
        this.ico = profile.ico;
        this.nickName = profile.nickName;
        this.signName = profile.signName;
        this.levelName = profile.levelName;
    }

    /**
     * The parameter order is id, nickName, ico, which differs from the field order of ico and
     * nickName, so arguments must be passed by this signature.
     */
    public SmallProfile(int id, String nickName, String ico, String signName, String levelName) {
        this.id = id;
        this.nickName = nickName;
        this.ico = ico;
        this.signName = signName;
        this.levelName = levelName;
    }
    private UserInfo profile;

    public int id;
    public String nickName;
    public String ico;
    public String signName;
    public String levelName;
}
