/*
 * Maps the room mini-games to drawable resources and random outcomes. getGameInfo turns an index
 * into a game number from 0 to 5 and draws that game's outcome with getRandom. getGif gives the
 * game's animation, and getResult gives the image for an outcome by delegating to one table per
 * game. For game 0 the outcome is a number up to 999, which getMicIndexBitmap splits into three
 * digit bitmaps. getNumBitmap loads those digits once and caches them in the static num_ fields.
 * An index or outcome outside a table yields -1 or null.
 */
package cn.com.zalvavia.tools;

import android.graphics.Bitmap;

import cn.com.zalvavia.R;

import com.module.tools.im.chat_room.bean.Game;
import com.module.tools.util.IOUtil;

import java.util.Random;

public class GameManager {

    /**
     * Lazily filled digit cache: getNumBitmap sets each field on its first request and reuses it
     * afterwards.
     */
    public static Bitmap num_0;
    public static Bitmap num_1;
    public static Bitmap num_2;
    public static Bitmap num_3;
    public static Bitmap num_4;
    public static Bitmap num_5;
    public static Bitmap num_6;
    public static Bitmap num_7;
    public static Bitmap num_8;
    public static Bitmap num_9;

    // 0: mic index, 1: light, 2: finger guessing, 3: boom, 4: gold, 5: dice
    public static int getGif( int gameIndex){
        // Any index outside 0 to 5 gives -1; getResult and getRandom use the same game numbering.
        int resource=-1;
        switch (gameIndex){
            case 0:
                resource= R.drawable.pick_mic_index;
                break;
            case 1:
                resource=R.drawable.light;
                break;
            case 2:
                resource=R.drawable.finger_gussing;
                break;
            case 3:
                resource=R.drawable.boom;
                break;
            case 4:
                resource=R.drawable.gold;
                break;
            case 5:
                resource=R.drawable.dice;
                break;
        }
        return resource;
    }

    public static int getResult(int gameIndex, int random){
        // Game 0 has no case here and gets -1, since its outcome is drawn by getMicIndexBitmap
        // instead; game 1 ignores random and always gives the light drawable.
        int resource=-1;
        switch (gameIndex){
            case 1:
                resource=R.drawable.light;
                break;
            case 2:
                resource=getFingerGussingResult(random);
                break;
            case 3:
                resource=getBoomResult(random);
                break;
            case 4:
                resource=getGoldResult(random);
                break;
            case 5:
                resource=getDiceResult(random);
                break;
        }
        return resource;
    }

    public static int getFingerGussingResult(int random){
        int resource=-1;
        // Valid outcomes are 0 to 2, matching nextInt(3) in getRandom for game 2.
        switch (random){
            case 0:
                resource=R.drawable.fg_0;
                break;
            case 1:
                resource=R.drawable.fg_1;
                break;
            case 2:
                resource=R.drawable.fg_2;
                break;
        }
        return resource;
    }

    public static int getBoomResult(int random){
        int resource=-1;
        // Outcomes 0 to 9, matching nextInt(10) for game 3.
        switch (random){
            case 0:
                resource=R.drawable.boom_0;
                break;
            case 1:
                resource=R.drawable.boom_1;
                break;
            case 2:
                resource=R.drawable.boom_2;
                break;
            case 3:
                resource=R.drawable.boom_3;
                break;
            case 4:
                resource=R.drawable.boom_4;
                break;
            case 5:
                resource=R.drawable.boom_5;
                break;
            case 6:
                resource=R.drawable.boom_6;
                break;
            case 7:
                resource=R.drawable.boom_7;
                break;
            case 8:
                resource=R.drawable.boom_8;
                break;
            case 9:
                resource=R.drawable.boom_9;
                break;
        }
        return resource;
    }

    public static int getGoldResult(int random){
        int resource=-1;
        // Only 0 and 1, matching nextInt(2) for game 4.
        switch (random){
            case 0:
                resource=R.drawable.gold_0;
                break;
            case 1:
                resource=R.drawable.gold_1;
                break;
        }
        return resource;
    }

    public static int getDiceResult(int random){
        int resource=-1;
        // Outcomes 0 to 5, matching nextInt(6) for game 5; like the other tables, any other value
        // gives -1.
        switch (random){
            case 0:
                resource=R.drawable.dice_0;
                break;
            case 1:
                resource=R.drawable.dice_1;
                break;
            case 2:
                resource=R.drawable.dice_2;
                break;
            case 3:
                resource=R.drawable.dice_3;
                break;
            case 4:
                resource=R.drawable.dice_4;
                break;
            case 5:
                resource=R.drawable.dice_5;
                break;
        }
        return resource;
    }

    public static Game getGameInfo(int range, int index){
        // Index 15 gives game 0 and 20 gives game 5, matching positions 15 to 20 of the list that
        // RoomFaceManager.initList builds; range is passed to Game unchanged.
        int gameIndex=index-15;
        return new Game(range,gameIndex,getRandom(gameIndex));
    }

    public static int getRandom(int gameIndex){
        int random=0;
        // Each bound equals the size of that game's result table, so every draw has an image; game
        // 1 and unknown games get 0. Each drawing case creates a new Random.
        switch (gameIndex){
            case 0:
                random=new Random().nextInt(1000);
                break;
            case 2:
                random=new Random().nextInt(3);
                break;
            case 3:
                random=new Random().nextInt(10);
                break;
            case 4:
                random=new Random().nextInt(2);
                break;
            case 5:
                random=new Random().nextInt(6);
                break;
        }
        return random;
    }

    public static Bitmap getMicIndexBitmap( float block_w, float block_h, float num_w, float num_h, int number, boolean withBg){
        // Splits the number into hundreds, tens and ones: 472 gives 4, 7 and 2. Each digit stays
        // within 0 to 9 only for numbers from 0 to 999, the range getRandom draws for game 0.
        // Outside that range getNumBitmap returns null for the stray digit.
        int bai=number/100;
        int shi=(number%100)/10;
        int ge=number%10;
        Bitmap bitmap1=getNumBitmap(bai);
        Bitmap bitmap2=getNumBitmap(shi);
        Bitmap bitmap3=getNumBitmap(ge);
        Bitmap bg=null;
        // Without the background, null is handed to IOUtil.add3Bitmap.
        if(withBg) {
            bg=IOUtil.getBitmapFromResource(R.drawable.mic_index_result_bg);
        }
        return IOUtil.add3Bitmap(block_w,block_h,num_w,num_h,bitmap1,bitmap2,bitmap3,bg);
    }

    public static Bitmap getNumBitmap(int number){
        Bitmap res=null;
        // Each digit is decoded on its first request and reused after that; numbers outside 0 to 9
        // return null.
        switch (number){
            case 0:
                if(num_0==null){
                    num_0= IOUtil.getBitmapFromResource(R.drawable.num_0);
                }
                res=num_0;
                break;
            case 1:
                if(num_1==null){
                    num_1= IOUtil.getBitmapFromResource(R.drawable.num_1);
                }
                res=num_1;
                break;
            case 2:
                if(num_2==null){
                    num_2= IOUtil.getBitmapFromResource(R.drawable.num_2);
                }
                res=num_2;
                break;
            case 3:
                if(num_3==null){
                    num_3= IOUtil.getBitmapFromResource(R.drawable.num_3);
                }
                res=num_3;
                break;
            case 4:
                if(num_4==null){
                    num_4= IOUtil.getBitmapFromResource(R.drawable.num_4);
                }
                res=num_4;
                break;
            case 5:
                if(num_5==null){
                    num_5= IOUtil.getBitmapFromResource(R.drawable.num_5);
                }
                res=num_5;
                break;
            case 6:
                if(num_6==null){
                    num_6= IOUtil.getBitmapFromResource(R.drawable.num_6);
                }
                res=num_6;
                break;
            case 7:
                if(num_7==null){
                    num_7= IOUtil.getBitmapFromResource(R.drawable.num_7);
                }
                res=num_7;
                break;
            case 8:
                if(num_8==null){
                    num_8= IOUtil.getBitmapFromResource(R.drawable.num_8);
                }
                res=num_8;
                break;
            case 9:
                if(num_9==null){
                    num_9=IOUtil.getBitmapFromResource(R.drawable.num_9);
                }
                res=num_9;
                break;
        }
        return res;
    }
}
