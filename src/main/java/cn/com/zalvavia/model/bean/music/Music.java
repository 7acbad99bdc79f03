/*
 * Serializable record of one music track: a numeric id plus title, album, artist and path strings.
 */
package cn.com.zalvavia.model.bean.music;

import java.io.Serializable;

public class Music implements Serializable {
    public int id;
    public String title;
    public String path;
    public String album;
    public String artist;

    /**
     * The path argument comes last, after album and artist, which is not the field order.
     */
    public Music(int id, String title, String album, String artist, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.album = album;
        this.artist = artist;
    }
}
