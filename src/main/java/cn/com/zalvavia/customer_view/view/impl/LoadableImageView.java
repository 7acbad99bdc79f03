/*
 * An image view for an MVP screen that displays a resource or bitmap as given, or a blurred copy
 * made by shrinking and re-enlarging it. Its presenter is a LoadableImageViewPresenter bound to
 * the hosting activity, and the show methods are the display side that the presenter or any other
 * caller drives.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.com.zalvavia.customer_view.presenter.IPresenterLoadableImage;
import cn.com.zalvavia.customer_view.presenter.impl.LoadableImageViewPresenter;
import cn.com.zalvavia.customer_view.view.IViewLoadableImage;

import com.module.mvpframe.view.customer_view.BaseImageView;

/**
 * ImageView that shows a resource or a bitmap, plain or blurred. Its presenter loads images by
 * url; the view also works alone, e.g. as a Glide target.
 */
public class LoadableImageView extends BaseImageView<IPresenterLoadableImage> implements IViewLoadableImage {

    /**
     * 模糊: 缩小到 1/BLUR_SCALE 再放大回原尺寸
     */
    private static final int BLUR_SCALE = 8;

    public LoadableImageView(Context context) {
        super(context);
    }

    public LoadableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void doSetPresenter() {
        // Creates the presenter with the host activity and this view as its display target.
        setPresenter(new LoadableImageViewPresenter(getActivity_(), this));
    }

    @Override
    public void doInflateContentView() {

    }

    @Override
    public void doInitViews() {

    }

    @Override
    public void show(int imageId) {
        // Shows a drawable resource by id, replacing whatever was displayed before.
        setImageResource(imageId);
    }

    @Override
    public void show(Bitmap image) {
        setImageBitmap(image);
    }

    @Override
    public void show(Bitmap image, boolean absolutePath) {
        setImageBitmap(image);
    }

    @Override
    public void showBlur(Bitmap srcBitmap) {
        // Each side is divided by BLUR_SCALE with a floor of 1 pixel, so an 800×600 bitmap shrinks
        // to 100×75 and a 5×3 one to 1×1.
        Bitmap small = Bitmap.createScaledBitmap(srcBitmap,
                Math.max(1, srcBitmap.getWidth() / BLUR_SCALE), Math.max(1, srcBitmap.getHeight() / BLUR_SCALE), true);
        // Scaling back to the source size with filtering smears the lost detail into a blur, and
        // the enlarged copy is what gets shown.
        setImageBitmap(Bitmap.createScaledBitmap(small, srcBitmap.getWidth(), srcBitmap.getHeight(), true));
    }

    @Override
    public void showBlur(Bitmap srcBitmap, boolean absolutePath) {
        showBlur(srcBitmap);
    }
}
