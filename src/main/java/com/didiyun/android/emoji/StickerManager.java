/*
 * Lists sticker images stored as assets under assets/sticker. getCategories collects the first
 * path segment of each entry, getStickers lists one category folder and strips the suffix, and
 * getStickerUri builds an android_asset address for Glide. Every listing is sorted. A listing that
 * throws IOException is logged and treated as empty, so the panel then shows no stickers for that
 * path.
 */
package com.didiyun.android.emoji;

import android.content.Context;

import com.module.tools.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * 贴图: assets/sticker/&lt;category&gt;/&lt;name&gt;.png
 */
public class StickerManager {

    private static final String ROOT = "sticker";
    private static final String SUFFIX = ".png";

    private static StickerManager instance;

    private Context context;

    private StickerManager(Context context) {
        this.context = context;
    }

    public static synchronized StickerManager getInstance(Context context) {
        if (instance == null) {
            instance = new StickerManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The folders under assets/sticker/ (an AssetManager may list the files in them as
     * "folder/file": the folder is the part before '/')
     */
    public List<String> getCategories() {
        TreeSet<String> categories = new TreeSet<>();
        for (String name : list(ROOT)) {
            // split("/")[0] returns the whole name when it has no slash. The TreeSet removes
            // duplicates and sorts, so "cat/a.png" and "cat/b.png" yield "cat" once.
            categories.add(name.split("/")[0]);
        }
        return new ArrayList<>(categories);
    }

    /**
     * The names of a category's stickers, without ".png"
     */
    public List<String> getStickers(String category) {
        List<String> names = new ArrayList<>();
        for (String file : list(ROOT + "/" + category)) {
            // Cuts the last four characters. For example, "smile.png" becomes "smile".
            names.add(file.substring(0, file.length() - SUFFIX.length()));
        }
        return names;
    }

    /**
     * An address that Glide loads
     */
    public String getStickerUri(String catalog, String chartlet) {
        return "file:///android_asset/" + ROOT + "/" + catalog + "/" + chartlet + SUFFIX;
    }

    private List<String> list(String path) {
        try {
            List<String> names = new ArrayList<>(Arrays.asList(context.getAssets().list(path)));
            // Sorting makes the order alphabetical, whatever order the AssetManager returns.
            Collections.sort(names);
            return names;
        } catch (IOException e) {
            Logger.e("StickerManager " + path + ": " + e);
            return new ArrayList<>();
        }
    }
}
