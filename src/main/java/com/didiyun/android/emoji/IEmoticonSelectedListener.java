package com.didiyun.android.emoji;

/**
 * What EmoticonPickerView hands on
 */
public interface IEmoticonSelectedListener {

    /**
     * @param key the emoji's text key, e.g. "[微笑]"; "/DEL" for the delete key
     */
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
