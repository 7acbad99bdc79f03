/*
 * Downloads an image by HTTP GET and decodes it into a Bitmap for a background-image presenter.
 * The URL string is stored in a field while loading so that the callback can tell the presenter
 * which URL the bitmap came from; any failure ends as a null result and a toast.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.com.zalvavia.customer_view.presenter.IPresenterBackgroundImage;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.util.ToastUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载器
 */

public class BackgroundImageLoader extends BaseLoader<Bitmap, IPresenterBackgroundImage> {

    /**
     * Holds the last requested URL, which onLoadFinished passes along with the bitmap.
     */
    public String arg;

    public BackgroundImageLoader(Context context, IPresenterBackgroundImage presenterBackgroundImage) {
        super(context, presenterBackgroundImage);
    }

    @Override
    public Bitmap loadInBackground(Bundle args) {
        arg = args.getString("url");
        HttpURLConnection connection = null;
        try {
            // A null or malformed "url" makes the URL constructor throw, and the catch below turns
            // that into a null result.
            URL url = new URL(arg);
            connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            // Only status 200 is decoded; redirects, errors and any other code fall through to
            // return null.
            int responseCode = connection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK){
                try (InputStream inputStream = connection.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, which onLoadFinished
                    // treats the same as a network failure.
                    return BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // connection is still null if the URL failed to parse, hence the check before
            // disconnecting.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Bitmap data) {
        if(data != null){
            getPresenter().onLoadFinished(arg, data);
        }else{
            ToastUtil.show("加载图片失败");
        }
    }
}
