/*
 * Builds the room face list on the first getFaces call, from PNGs under the room_face and
 * room_face_gray asset folders. The first FACE_COUNT entries each carry an animation resource; the
 * rest do not.
 */
package cn.com.zalvavia.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.bean.room_face.RoomFace;

import com.module.tools.util.IOUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomFaceManager {

    public static String path="room_face";
    public static String pathGray="room_face_gray";

    public static final int FACE_COUNT=15;

    private static Context context;
    private static List<RoomFace> faces;

    public static void init(Context context){
        RoomFaceManager.context =context;
    }

    public static void initList(){
        faces=new ArrayList<>();
        // There are 21 names, and each is also the file name of its two PNGs: "大笑" loads
        // room_face/大笑.png and room_face_gray/大笑.png.
        String[]names=new String[]{"大笑","大哭","色色","呕吐","生气","飞吻","谢谢老板","鬼脸","流汗","拜拜","无语","惊恐","可怜","哇塞","亲亲"
        ,"抽麦序","爆灯","猜拳","地雷","金币","掷骰子"};
        // There are only 15 animations, one per plain face, so this array must stay as long as
        // FACE_COUNT.
        int[]gifs=new int[]{R.drawable.gif_daxiao,R.drawable.gif_daku,R.drawable.gif_sese,R.drawable.gif_outu,R.drawable.gif_shengqi,
                R.drawable.gif_feiwen,R.drawable.gif_xiexielaoban,R.drawable.gif_guilian,R.drawable.gif_liuhan,R.drawable.gif_baibai,
                R.drawable.gif_wuyu,R.drawable.gif_jingkong,R.drawable.gif_kelian,R.drawable.gif_wasai,R.drawable.gif_qinqin};
        for(int i=0;i<names.length;i++){
            String item=names[i];
            Drawable drawable=IOUtil.assets2Drawable(path+"/"+item+".png");
            Drawable drawableGray=IOUtil.assets2Drawable(pathGray+"/"+item+".png");
            // 11: plain face, 12: game face
            int type=i<FACE_COUNT? 11:12;
            int gif=-1;
            if(i<FACE_COUNT){
                gif=gifs[i];
            }
            faces.add(new RoomFace(i,type,item,drawable,drawableGray,gif));
        }
    }

    public static List<RoomFace> getFaces(){
        // An empty list counts as unbuilt and is rebuilt.
        if(faces==null||faces.isEmpty()){
            initList();
        }
        return faces;
    }

}
