/*
 * Shows one image full screen, passed in by the static start method as the "image" extra and read
 * back in doInitViews. The image is loaded into a PhotoView, and tapping it closes the activity.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;

import com.bm.library.PhotoView;
import com.jaeger.library.StatusBarUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;

public class P2PImageShowActivity extends ProgressActivity {

    /**
     * The "image" key must match the key read in doInitViews, or the viewer loads a null image.
     */
    public static void start(Context context, String image) {
        Intent intent = new Intent(context, P2PImageShowActivity.class);
        intent.putExtra("image", image);
        context.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.p2p_image_show_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    private String image;

    @Override
    public void doInitViews() {
        image = getIntent().getStringExtra("image");

        imageView = (PhotoView) find_view(R.id.image);
        // Enabling the PhotoView turns on its gesture handling before the image is loaded into it.
        imageView.enable();
        ImageLoad.loadImage(this, image, imageView);
        // A single tap on the image is the only way out besides the back button.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private PhotoView imageView;

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
    }
}
