/*
 * Full-screen preview that plays a shop item's animation from a URL. Type 2 is decoded as SVGA
 * with SVGAParser and played in the SVGA view; any other type is loaded as a GIF into the image
 * view. Only one of the two views is visible on each show. Tapping the root layout closes the
 * dialog.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class ShopAnimDialog extends FullScreenDialog implements View.OnClickListener {

    private ImageView gigImage;
    private SVGAImageView svgaImage;
    private RelativeLayout rootLayout;
    /**
     * Created on the first SVGA show and reused after that.
     */
    private SVGAParser parser;

    public ShopAnimDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.shop_anim_dialog;
    }

    @Override
    public void onClick(View v) {
        dismiss();

    }


    @Override
    public void initViews(View view) {
        gigImage = find_view(R.id.iv_gif);
        svgaImage=find_view(R.id.iv_svga);
        rootLayout = find_view(R.id.ll_root);
        // The root gets its own anonymous listener that dismisses on any tap.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(String image,int type) {
        super.show();
        // Only 2 selects the SVGA path; every other value, 0 included, goes to the GIF branch.
        if(type==2){
            //svga
            gigImage.setVisibility(View.GONE);
            svgaImage.setVisibility(View.VISIBLE);
            if(parser == null){
                parser = new SVGAParser(getActivity());
            }
            try {
                // The video is set and started only in the completion callback; onError does
                // nothing, so a failed decode shows no new animation.
                parser.decodeFromURL(new URL(image), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        svgaImage.setVideoItem(videoItem);
                        svgaImage.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (MalformedURLException e) {
                // An unparsable URL string is only logged, and the dialog stays open with the SVGA
                // view visible.
                e.printStackTrace();
            }


        }else{
            //gif
            gigImage.setVisibility(View.VISIBLE);
            svgaImage.setVisibility(View.GONE);
            // The GIF view is made visible and the SVGA view hidden before loading, so a previous
            // SVGA does not show through.
            ImageLoad.loadImagGif(getActivity(),image,gigImage);
        }

    }
}
