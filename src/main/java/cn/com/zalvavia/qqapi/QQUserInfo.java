/*
 * Read-only holder for a QQ user's nickname, gender and avatar address. It has no setters, so
 * these methods only read values filled in elsewhere.
 */
package cn.com.zalvavia.qqapi;

/**
 * QQ get_user_info 的结果
 */
public class QQUserInfo {
    private String nickname;
    /**
     * "男" 或 "女"
     */
    private String gender;
    /**
     * 100x100 头像
     */
    private String figureurl_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_2() {
        return figureurl_2;
    }
}
