/*
 * Loads a BackgroundImage's picture and hands the bitmap to the view. load ignores null or
 * URL-less images and repeats of the current URL, and shows a cached bitmap when one exists.
 * Otherwise it starts a BackgroundImageLoader, whose result comes back through onLoadFinished,
 * which shows the bitmap and stores it in the cache.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.com.zalvavia.customer_view.presenter.IPresenterBackgroundImage;
import cn.com.zalvavia.customer_view.view.IViewBackgroundImage;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;
import cn.com.zalvavia.model.loader.BackgroundImageLoader;
import cn.com.zalvavia.model.loader.LoaderStartOffset;

import com.module.mvpframe.presenter.impl.BasePresenter;

import java.util.HashMap;

public class BackgroundImagePresenter extends BasePresenter<IViewBackgroundImage> implements IPresenterBackgroundImage {

    /**
     * Set only by the first load call that finds it null; maps passed in later calls are ignored.
     * It stays null while load(data) is the only entry point used.
     */
    public HashMap<String, Bitmap> cache;
    /**
     * The image most recently requested, used to spot repeat requests for the same URL.
     */
    public BackgroundImage image;

    public BackgroundImagePresenter(AppCompatActivity context, IViewBackgroundImage iViewBase) {
        super(context, iViewBase);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onLoadFinished(String url, Bitmap bitmap) {

        getView().show(bitmap);

        // Without a cache, for example when only load(data) was used, bitmaps are shown but not
        // kept.
        if (cache != null) {
            cache.put(url, bitmap);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void load(BackgroundImage data) {
        load(null, data);
    }

    @Override
    public void load(HashMap<String, Bitmap> cache, BackgroundImage image) {

        if (image == null || TextUtils.isEmpty(image.bgImgUrl)) {
            return;
        }

        // For the same URL as the current image, only the stored object is replaced and no reload
        // or redraw happens.
        if (this.image != null && this.image.bgImgUrl.equals(image.bgImgUrl)) {
            this.image = image;
            return;
        }

        this.image = image;

        // The map is adopted here without being searched, so only later calls can hit it.
        if (this.cache == null) {
            this.cache = cache;
        } else {
            Bitmap bitmap = this.cache.get(image.bgImgUrl);
            if (bitmap != null) {
                getView().show(bitmap);
                return;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", image.bgImgUrl);
        // The loader id is GALLERY plus the image's pos, giving each gallery position its own id;
        // for pos 3 the id is GALLERY + 3. The URL travels to the loader in the bundle under url.
        initLoader(LoaderStartOffset.GALLERY + image.pos, bundle, new BackgroundImageLoader(getContext(), this));

        Log.e("Gallery", LoaderStartOffset.GALLERY + image.pos + "");
        Log.e("Gallery", image.bgImgUrl);
    }
}
