package android.chico.android.image.util;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * 媒体类型, with the MediaStore table that lists it
 */
public enum MimeType {
    IMAGE(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

    public final Uri uri;

    MimeType(Uri uri) {
        this.uri = uri;
    }
}
