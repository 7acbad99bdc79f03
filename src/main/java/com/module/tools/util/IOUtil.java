/*
 * Reads assets and resources into bitmaps, copies asset trees to disk, encodes files as Base64,
 * puts text on the clipboard and draws three digit images into one bitmap. Most methods use the
 * application context kept by init, so init must run before them; copyFilesFassets takes its own
 * context instead. Failures to read an asset or a file come back as null or are logged, not
 * thrown.
 */
package com.module.tools.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets, resources, files and the clipboard
 */
public class IOUtil {
    private static Context context;

    public static void init(Context context) {
        IOUtil.context = context.getApplicationContext();
    }

    /**
     * null when the asset can't be read
     */
    public static Bitmap assets2Bitmap(String path) {
        // Try-with-resources closes the stream whether decoding works or not; decodeStream can
        // still return null for data it can't decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.e("assets2Bitmap " + path + ": " + e);
            return null;
        }
    }

    public static Drawable assets2Drawable(String path) {
        Bitmap bitmap = assets2Bitmap(path);
        // A null bitmap gives a null drawable, not an empty one.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Copies an assets folder (or file) to destDir, sub folders too
     */
    public static void copyFilesFassets(Context context, String assetPath, String destPath) {
        try {
            // A folder lists its entries and a plain file lists none, so an empty list is handled
            // as a file and its bytes are copied.
            String[] names = context.getAssets().list(assetPath);
            if (names != null && names.length > 0) {
                // The target folder is created before the recursion writes any file into it.
                new File(destPath).mkdirs();
                for (String name : names) {
                    copyFilesFassets(context, assetPath + "/" + name, destPath + "/" + name);
                }
                return;
            }
            try (InputStream in = context.getAssets().open(assetPath);
                 OutputStream out = new FileOutputStream(destPath)) {
                // Copies in 8 KB chunks and writes only the n bytes that each read returned.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // A failure in one entry is caught in that entry's own call, so the loop over its
            // siblings goes on.
            Logger.e("copyFilesFassets " + assetPath + ": " + e);
        }
    }

    public static void copyToClipBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries plain text with no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The file as Base64; null when it is missing or can't be read
     */
    public static String encodeBase64File(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // The array is sized from the file length before reading. A missing file has length 0, and
        // opening it throws, so the method returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // Keeps reading until the array is full, because one read may return fewer bytes. If
            // the file shrank, only the bytes actually read are encoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // NO_WRAP keeps the result on one line with no line breaks.
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromResource(int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Three digits side by side, each numW x numH centred in a blockW x blockH block, over the
     * background stretched to the whole (3 blockW x blockH) when there is one
     */
    public static Bitmap add3Bitmap(float blockW, float blockH, float numW, float numH,
                                    Bitmap digit1, Bitmap digit2, Bitmap digit3, Bitmap bg) {
        // The size is rounded to whole pixels and is at least 1x1, because createBitmap rejects a
        // zero size. For example, blockW 30.4 and blockH 40 give a 91 x 40 bitmap.
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(3 * blockW)), Math.max(1, Math.round(blockH)),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (bg != null) {
            canvas.drawBitmap(bg, null, new RectF(0, 0, 3 * blockW, blockH), null);
        }
        Bitmap[] digits = {digit1, digit2, digit3};
        // Example: blockW 30, blockH 40, numW 20 and numH 30 put top at 5, and the second digit's
        // left edge at 30 + 5 = 35.
        float top = (blockH - numH) / 2;
        for (int i = 0; i < digits.length; i++) {
            // A null digit leaves its block showing only the background.
            if (digits[i] != null) {
                float left = i * blockW + (blockW - numW) / 2;
                canvas.drawBitmap(digits[i], null, new RectF(left, top, left + numW, top + numH), null);
            }
        }
        return result;
    }
}
