// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose decoder is native-only: a GIF
// resource shown as its first frame, decoded by BitmapFactory. A resource that is not a GIF file
// throws IOException, as the real decoder does.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res, id));
    }

    private static Bitmap firstFrame(Resources res, int id) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = res.openRawResource(id);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] data = out.toByteArray();
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF file");
        }
        Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (frame == null) {
            throw new IOException("GIF cannot be decoded");
        }
        return frame;
    }

    /**
     * A still frame has no loops to count.
     */
    public void setLoopCount(int loopCount) {
    }
}
