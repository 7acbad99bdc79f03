/*
 * Static helpers that load an image url into an ImageView with Glide: plain, circle-cropped, with
 * rounded corners, blurred and rounded, or as an animated GIF. The rounded variants compute the
 * corner radius in pixels from a dp value. The blur is a local BitmapTransformation that shrinks
 * the bitmap and enlarges it again.
 */
package cn.com.zalvavia.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * 图片加载 (Glide)
 */
public class ImageLoad {

    /**
     * 圆角半径, dp
     */
    private static final int CORNER_RADIUS = 8;

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆形 (头像)
     */
    public static void loadImageCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 圆形, 加载中、失败或没有地址时显示 placeholder
     */
    public static void loadImageCircle(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder))
                .into(imageView);
    }

    /**
     * 圆角
     */
    public static void loadImageRounder(Context context, String url, ImageView imageView) {
        // Center crop first fills the view's size, and then the corners are cut from the cropped
        // bitmap.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius(context))))
                .into(imageView);
    }

    /**
     * 模糊加圆角 (背景)
     */
    public static void loadImageBlurRounder(Context context, String url, ImageView imageView) {
        // Blur comes before RoundedCorners, so the rounding is cut from the blurred image and the
        // corners stay cleanly shaped.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new Blur(), new RoundedCorners(radius(context))))
                .into(imageView);
    }

    /**
     * 动图
     */
    public static void loadImagGif(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the url as an animated GIF.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    private static int radius(Context context) {
        // Converts dp to px: 8 dp at density 3 gives 24 px, and the cast drops any fraction.
        return (int) (CORNER_RADIUS * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 模糊: 缩小到 1/8 再放大回原尺寸
     */
    private static class Blur extends BitmapTransformation {
        private static final int SCALE = 8;
        /**
         * A fixed id fed into the disk cache key, so blurred results are cached apart from
         * unblurred ones.
         */
        private static final String ID = "cn.com.zalvavia.glide.ImageLoad.Blur";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // An 800×600 bitmap becomes 100×75 and then 800×600 again; sides under 8 px floor to
            // 1.
            Bitmap small = Bitmap.createScaledBitmap(toTransform,
                    Math.max(1, toTransform.getWidth() / SCALE), Math.max(1, toTransform.getHeight() / SCALE), true);
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // All Blur instances are equal, so Glide's caches treat them as one transformation,
            // and hashCode agrees by hashing the same id.
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }
    }
}
