/*
 * Downloads the image at the bundle's "url" with a plain HTTP GET and decodes it into a Bitmap for
 * the loadable-image presenter. The url is kept in a field so the result can be passed on together
 * with the address it came from. Any failure yields null, which shows a toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.com.zalvavia.customer_view.presenter.IPresenterLoadableImage;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.util.ToastUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载器 for LoadableImageView: downloads "url" as BackgroundImageLoader does
 */
public class ImageLoader extends BaseLoader<Bitmap, IPresenterLoadableImage> {

    /**
     * Written in loadInBackground and read in onLoadFinished; it holds the url of the most recent
     * load.
     */
    private String url;

    public ImageLoader(Context context, IPresenterLoadableImage presenter) {
        super(context, presenter);
    }

    @Override
    public Bitmap loadInBackground(Bundle args) {
        // If "url" is missing, new URL(null) throws MalformedURLException. The catch below turns
        // this into a null result and the failure toast.
        url = args.getString("url");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect step is limited, to 5 seconds. No read timeout is set, so a stalled
            // body can block this load.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            // Any status other than 200, a redirect included, skips decoding and returns null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    // BitmapFactory.decodeStream returns null for bytes that are not an image,
                    // which also ends in the failure toast.
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the return inside the try as well, so the connection is released on
            // success too.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Bitmap data) {
        if (data != null) {
            getPresenter().setImage(url, data);
        } else {
            ToastUtil.show("加载图片失败");
        }
    }
}
