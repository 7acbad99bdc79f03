/*
 * Serializable progress snapshot holding the user's avatar and nickname, the current level name
 * with its current and minimum diamond counts, and the next level's name and diamonds.
 */
package cn.com.zalvavia.model.bean.level;

import java.io.Serializable;

public class LevelProgress implements Serializable {
    public String ico;
    public int curDiamond;
    public String nextLevelName;
    public int nextDiamond;
    public String nickName;
    public String curLeveName;
    public int curMinDiamond;
}
