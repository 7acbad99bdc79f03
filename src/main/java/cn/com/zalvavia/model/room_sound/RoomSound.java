/*
 * Plain holder for one room sound entry. It groups an index, a name, two int image values and a
 * path, all set once by the constructor.
 */
package cn.com.zalvavia.model.room_sound;

public class RoomSound {
    public int index;
    public String name;
    public int image;
    public int grayImage;
    public String path;

    public RoomSound(int index,String name, int image, int grayImage,String path) {
        this.index = index;
        this.name = name;
        this.image = image;
        this.grayImage = grayImage;
        this.path = path;
    }
}
