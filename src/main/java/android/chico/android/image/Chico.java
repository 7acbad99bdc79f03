package android.chico.android.image;

import android.app.Activity;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;

/**
 * 图片选择: Chico.with(activity).mimeType(..).selectMode(..).crop(..).result(requestCode).launch().
 * The chosen paths come back to onActivityResult(requestCode, RESULT_OK, data) as
 * data.getStringArrayListExtra("output").
 */
public class Chico {

    private Activity activity;
    private MimeType mimeType = MimeType.IMAGE;
    private int requestCode;

    private Chico(Activity activity) {
        this.activity = activity;
    }

    public static Chico with(Activity activity) {
        return new Chico(activity);
    }

    public Chico mimeType(MimeType mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /**
     * MODE_SINGLE is the one mode: the picker returns the image tapped
     */
    public Chico selectMode(SelectMode selectMode) {
        return this;
    }

    /**
     * The picker doesn't crop: the chosen file comes back whole either way
     */
    public Chico crop(boolean crop) {
        return this;
    }

    public Chico result(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        Intent intent = new Intent(activity, ChicoActivity.class);
        intent.putExtra(ChicoActivity.EXTRA_MIME_TYPE, mimeType);
        activity.startActivityForResult(intent, requestCode);
    }
}
