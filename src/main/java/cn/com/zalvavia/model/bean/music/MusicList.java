/*
 * Serializable wrapper for a list of Music; the list starts as an empty ArrayList, not null.
 */
package cn.com.zalvavia.model.bean.music;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicList implements Serializable{

    public List<Music> data = new ArrayList<>();

}
