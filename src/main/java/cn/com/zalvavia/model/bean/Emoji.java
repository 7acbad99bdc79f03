package cn.com.zalvavia.model.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 一个表情: name is its text key (the asset's file name, e.g. "[微笑]")
 */
public class Emoji {
    public String name;
    public Drawable drawable;
    public Bitmap bitmap;

    public Emoji(String name, Drawable drawable, Bitmap bitmap) {
        this.name = name;
        this.drawable = drawable;
        this.bitmap = bitmap;
    }
}
