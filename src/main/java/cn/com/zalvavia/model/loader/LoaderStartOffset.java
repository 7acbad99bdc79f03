package cn.com.zalvavia.model.loader;

/**
 * Loader ID 起始偏移量
 */
public class LoaderStartOffset {
    public static int GALLERY = 10000;
    public static int LOADABLE_IMAGE_VIEW = 20000;
    public static int AD = 30000;
    // the random ids of these lists stay below the resource ids that the other loaders use
    public static int ROOM_LIST = 40000;
    public static int RECOMMEND_ROOM = 50000;
    public static int UNKNOW_LIST = 60000;
    public static int MESSAGE_RECENT_CONTACT = 70000;
    public static int MESSAGE_FANS = 80000;
}
