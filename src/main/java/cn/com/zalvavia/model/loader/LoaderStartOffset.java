package cn.com.zalvavia.model.loader;

/**
 * Loader ID 起始偏移量
 */
public class LoaderStartOffset {
    public static int GALLERY = 10000;
    public static int LOADABLE_IMAGE_VIEW = 20000;
    public static int AD = 30000;
}
