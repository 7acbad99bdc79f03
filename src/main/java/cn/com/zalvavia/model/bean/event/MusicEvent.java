/*
 * Music event carrying a refresh flag and an int position, both set in the constructor.
 */
package cn.com.zalvavia.model.bean.event;

public class MusicEvent {

    public boolean refresh;
    public int position;

    public MusicEvent(boolean refresh, int position) {
        this.refresh = refresh;
        this.position = position;
    }
}
