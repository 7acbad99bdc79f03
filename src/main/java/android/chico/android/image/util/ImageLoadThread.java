/*
 * Queries the MediaStore table of the given MimeType for the file-path column, newest modification
 * date first, and collects each row's path. The result always goes to the Handler as message 0, so
 * a null cursor yields an empty list rather than no reply.
 */
package android.chico.android.image.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the device's media of one type, newest first, and posts the paths (ArrayList&lt;String&gt;,
 * msg.obj) to the callback. Needs READ_EXTERNAL_STORAGE.
 */
public class ImageLoadThread implements Runnable {

    private Context context;
    private MimeType mimeType;
    private Handler callback;

    public ImageLoadThread(Context context, MimeType mimeType, Handler callback) {
        this.context = context;
        this.mimeType = mimeType;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(mimeType.uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        callback.obtainMessage(0, paths).sendToTarget();
    }
}
