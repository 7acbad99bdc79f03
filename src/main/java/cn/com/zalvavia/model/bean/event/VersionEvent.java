/*
 * Version event built one of two ways: with a Uri, which leaves update false, or with an update
 * flag, which leaves uri null.
 */
package cn.com.zalvavia.model.bean.event;

import android.net.Uri;

public class VersionEvent {
    public Uri uri;
    public boolean update = false;

    public VersionEvent(Uri uri) {
        this.uri = uri;
    }

    public VersionEvent(boolean update) {
        this.update = update;
    }
}
