/*
 * Describes one room face item: its index, type and name, a normal and a gray image, and an int
 * gif value. The full constructor sets both the Drawable and the Bitmap form of each image. The
 * shorter constructor sets only the two Drawables and leaves bitmap and bitmapGray null, so
 * callers must check for null before using the bitmaps.
 */
package cn.com.zalvavia.model.bean.room_face;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RoomFace {
    public int faceIndex;
    public int type;
    public String name;

    public Drawable drawable;
    public Bitmap bitmap;

    public Drawable drawableGray;
    public Bitmap bitmapGray;
    public int gif;

    public RoomFace(int faceIndex, int type, String name, Drawable drawable, Bitmap bitmap, Drawable drawableGray, Bitmap bitmapGray, int gif) {
        this.faceIndex = faceIndex;
        this.type = type;
        this.name = name;
        this.drawable = drawable;
        this.bitmap = bitmap;
        this.drawableGray = drawableGray;
        this.bitmapGray = bitmapGray;
        this.gif = gif;
    }

    public RoomFace(int faceIndex, int type, String name, Drawable drawable, Drawable drawableGray, int gif) {
        this.faceIndex = faceIndex;
        this.type = type;
        this.name = name;
        this.drawable = drawable;
        this.drawableGray = drawableGray;
        this.gif = gif;
    }
}
