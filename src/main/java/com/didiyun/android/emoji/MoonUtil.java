package com.didiyun.android.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.tools.EmojiManager;

/**
 * 表情文字
 */
public class MoonUtil {

    /**
     * Puts text into the TextView or EditText with each emoji key drawn as its image. The images
     * take the table's size (EmojiManager.replace), so align and scale change nothing.
     */
    public static void identifyFaceExpressionAndTags(Context context, View textView, String text, int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(EmojiManager.convert(text == null ? "" : text));
        }
    }
}
