package android.chico.android.image.util;

/**
 * 选择模式
 */
public enum SelectMode {
    /**
     * 单选: a tap on an image returns it
     */
    MODE_SINGLE
}
