/*
 * Opens the system picker for images from external storage and turns the returned Uri into a file
 * path. A file Uri gives its path directly. Any other Uri is queried for the media DATA column
 * through the application context kept by init, which must run before getPicturePath.
 */
package com.module.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks a picture from the album and gives back its file path
 */
public class PictureUtil {
    private static Context context;

    public static void init(Context context) {
        PictureUtil.context = context.getApplicationContext();
    }

    public static void selectPictureFromAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The path of the picture the album returned, null when there is none
     */
    public static String getPicturePath(Intent data) {
        // A cancelled pick returns no intent or no data, and either case gives null.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        // If the query returns no cursor, the method gives null.
        Cursor cursor = context.getContentResolver().query(uri, column, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an empty result gives null. The finally block closes
            // the cursor on every path, including a missing column, which throws.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
