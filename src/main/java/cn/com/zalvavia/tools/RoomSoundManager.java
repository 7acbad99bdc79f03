/*
 * Builds a lazily created list of room sound effects whose mp3 files are kept under the app's
 * external files directory "sound". When a file is missing there, assets are copied into that
 * directory. init must be given a Context before getSounds or getPath runs, because both depend on
 * it.
 */
package cn.com.zalvavia.tools;

import android.content.Context;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.room_sound.RoomSound;

import com.module.tools.util.IOUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomSoundManager {

    private static List<RoomSound> sounds;
    public static String dir = "sound";

    private static Context context;

    public static void init(Context context) {
        RoomSoundManager.context = context;
    }

    public static void initList() {
        sounds = new ArrayList<>();
        // Each sound's id is its index in this array, and its file name is the entry plus ".mp3".
        String[] sound = {"鼓掌", "魔笑", "魔法闪光", "飞机", "逃跑", "超级玛丽", "胜利颁奖", "气泡", "星星闪耀", "摔跤", "打耳光", "心跳", "失败", "大笑", "嘲笑", "啊哦", "哇哦", "可爱", "倒霉", "乌鸦", "dui音效"};
        for (int i = 0; i < sound.length; i++) {

            String name = sound[i];
            String path = RoomSoundManager.getPath(RoomSoundManager.dir, name + ".mp3");
            sounds.add(new RoomSound(i, name, R.drawable.room_sound_default_icon, R.drawable.room_sound_gray_icon, path));
        }
    }

    public static String getPath(String dir, String name) {
        String p = context.getExternalFilesDir(dir).getAbsolutePath() + "/" + name;
        File file = new File(p);
        // A missing file triggers a copy from the asset folder into the external directory, and
        // the path is returned whether or not the copy produced it.
        if (!file.exists()) {
            IOUtil.copyFilesFassets(context, dir, context.getExternalFilesDir(dir).getAbsolutePath());
        }
        return p;
    }

    public static List<RoomSound> getSounds() {
        // The list is rebuilt whenever it is null or empty, so the first call does the file checks
        // and any copying.
        if (sounds == null || sounds.isEmpty()) {
            initList();
        }
        return sounds;
    }
}
