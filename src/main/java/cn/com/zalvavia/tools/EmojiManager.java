/*
 * Replaces occurrences of asset file names inside text with those files' images. init must run
 * first, since initMap reads the emoji asset folder through the stored Context. getMap builds the
 * name-to-Emoji map lazily on first use. convert looks up each map key in a string and hands every
 * hit to replace, which lays an ImageSpan over each occurrence.
 */
package cn.com.zalvavia.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.com.zalvavia.model.bean.Emoji;

import com.module.tools.util.IOUtil;
import com.module.tools.util.PXUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class EmojiManager {

    public static String path="emoji";
    private static Context context;
    private static HashMap<String, Emoji> map;

    public static void init(Context context){
        EmojiManager.context=context;
    }

    public static void initMap(){
        map=new HashMap<>();
        AssetManager assetManager=context.getResources().getAssets();
        try {
            // Keys are the listed file names with their extension; an IOException ends the loop
            // and leaves whatever was added before it.
            String[] names=assetManager.list(path);
            for (String name:names){
                Bitmap bitmap=IOUtil.assets2Bitmap(path+"/"+name);
                Drawable drawable=IOUtil.assets2Drawable(path+"/"+name);
                map.put(name,new Emoji(name,drawable,bitmap));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static HashMap<String,Emoji> getMap(){
        // An empty map counts as unbuilt, so an empty asset folder is rescanned on every call.
        if(map==null||map.isEmpty()){
            initMap();
        }
        return map;
    }

    public static SpannableString convert(String s){
        SpannableString spannableString=new SpannableString(s);
        if(s.contains("[")&&s.contains("]")){
            Iterator iter = getMap().keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                // Matching runs on the unchanged span text, while s drops each found key so the
                // loop can stop once no "[" is left.
                if(spannableString.toString().indexOf(key)>-1){
                    spannableString=replace(spannableString,key,getMap().get(key).drawable);
                    s=s.replace(key,"");
                    if(!s.contains("[")){
                        break;
                    }
                }
            }
        }
        return spannableString;
    }

    public static SpannableString replace(SpannableString spannableString, String s, Drawable drawable){
        int width= PXUtil.dip2px(20);
        // Every call resizes the drawable shared through the map to a 20dp square.
        drawable.setBounds(0,0,width,width);
        int index=spannableString.toString().indexOf(s);
        int end=index+s.length();
        while(index>-1){
            ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(imageSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Search resumes at the previous match's end, so hits never overlap: "ab ab" with key
            // "ab" gets spans 0–2 and 3–5, then indexOf returns -1.
            index=spannableString.toString().indexOf(s,end);
            end=index+s.length();
        }
        return spannableString;
    }

}
