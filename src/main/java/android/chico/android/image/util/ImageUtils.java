/*
 * Starts background loading of all images of one MIME type and supplies shared Glide request
 * options. getAllImage runs an ImageLoadThread on a thread pool, so results reach the caller only
 * through the given Handler; getOption builds display settings.
 */
package android.chico.android.image.util;

import android.chico.android.image.R;
import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {
    /**
     *  在后台线程中加载指定类型的全部图片
     * @param context activity
     * @param callback handler
     */
    public static void getAllImage(Context context, MimeType mimeType, Handler callback){
        ExecutorService threadPool = Executors.newCachedThreadPool();
        Runnable command = new ImageLoadThread(context, mimeType, callback);
        threadPool.execute(command);
    }

    /**
     * The same drawable serves as placeholder and error image, so a loading image and a failed one
     * look alike.
     */
    public static RequestOptions getOption() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.chico_default_image)
                .error(R.drawable.chico_default_image)
                .centerCrop();
        return options;
    }
}
