/*
 * Presenter contract for putting one background picture into an IViewBackgroundImage. The picture
 * is fetched directly or through a caller-supplied cache of bitmaps keyed by URL.
 */
package cn.com.zalvavia.customer_view.presenter;

import android.graphics.Bitmap;

import cn.com.zalvavia.customer_view.view.IViewBackgroundImage;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.module.mvpframe.presenter.IPresenterBase;

import java.util.HashMap;

/**
 * 加载背景图片
 */
public interface IPresenterBackgroundImage extends IPresenterBase<IViewBackgroundImage> {

    /**
     * 加载背景图片
     */
    void load(BackgroundImage data);

    /**
     * The cache maps a picture URL to its decoded bitmap.
     */
    void load(HashMap<String, Bitmap> cache, BackgroundImage data);

    /**
     * Callback for a finished download of url, delivering the decoded bitmap.
     */
    void onLoadFinished(String url, Bitmap bitmap);
}
