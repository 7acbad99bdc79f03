// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer: reads a clip from the assets or a
// URL on a thread of its own and reports on the main thread: a clip that can be read gives an
// entity, a missing or empty one onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(final String name, ParseCompletion callback) {
        decode(new Source() {
            @Override
            public InputStream open() throws IOException {
                return context.getAssets().open(name);
            }
        }, callback);
    }

    public void decodeFromURL(final URL url, ParseCompletion callback) {
        decode(new Source() {
            @Override
            public InputStream open() throws IOException {
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                return connection.getInputStream();
            }
        }, callback);
    }

    private void decode(final Source source, final ParseCompletion callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    InputStream in = source.open();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        data = out.toByteArray();
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final byte[] clip = data;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (clip == null || clip.length == 0) {
                            callback.onError();
                        } else {
                            // Any non-empty data gives an empty entity here without being parsed,
                            // unlike SVGAPlayer, whose parser decodes the clip and reports data it
                            // cannot read through onError.
                            callback.onComplete(new SVGAVideoEntity());
                        }
                    }
                });
            }
        }, "SVGAParser").start();
    }
}
