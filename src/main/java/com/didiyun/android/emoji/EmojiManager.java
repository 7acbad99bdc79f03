package com.didiyun.android.emoji;

import android.content.Context;

import cn.com.zalvavia.model.bean.Emoji;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 表情表: the app's table (cn.com.zalvavia.tools.EmojiManager: the images under assets/emoji/, each
 * file named by its text key, e.g. "[微笑]"), in key order for the picker.
 */
public class EmojiManager {

    private static EmojiManager instance;

    private Context context;
    private List<Emoji> emojis = new ArrayList<>();

    private EmojiManager(Context context) {
        this.context = context;
    }

    public static synchronized EmojiManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the table; the app calls it once at start
     */
    public void init() {
        cn.com.zalvavia.tools.EmojiManager.init(context);
        emojis = new ArrayList<>(new TreeMap<>(cn.com.zalvavia.tools.EmojiManager.getMap()).values());
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }
}
