/*
 * Shows an image by URL, either straight from UserCache's bitmap cache or through an ImageLoader
 * whose id is LOADABLE_IMAGE_VIEW plus the caller's index. The loader reports back through
 * setImage, which displays the bitmap and caches it, so later loads of the same URL skip the
 * loader. blur is a one-shot flag that is cleared after a blurred display, and lastIndex records
 * which loader to destroy on the next load.
 */
package cn.com.zalvavia.customer_view.presenter.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.customer_view.presenter.IPresenterLoadableImage;
import cn.com.zalvavia.customer_view.view.IViewLoadableImage;
import cn.com.zalvavia.model.loader.ImageLoader;
import cn.com.zalvavia.model.loader.LoaderStartOffset;
import cn.com.zalvavia.tools.UserCache;

import com.module.mvpframe.presenter.impl.BasePresenter;

public class LoadableImageViewPresenter extends BasePresenter<IViewLoadableImage> implements IPresenterLoadableImage {

    public int lastIndex;
    public boolean blur;
    public LoadableImageViewPresenter(AppCompatActivity context, IViewLoadableImage view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void load(int index, String url, boolean blur, boolean lastLoadFromPresenter) {
        // The loader from the previous load call, found through lastIndex, is destroyed before
        // anything else.
        destoryLoader(LoaderStartOffset.LOADABLE_IMAGE_VIEW + lastIndex);
        this.blur = blur;
        Bitmap bitmap = UserCache.getBitmapCache(url);
        if (bitmap != null){
            if (blur){
                getView().showBlur(bitmap,true);
                this.blur = false;
            }else {
                getView().show(bitmap, true);
            }
        }else {
            Bundle args = new Bundle();
            args.putString("url", url);
            restartLoader(LoaderStartOffset.LOADABLE_IMAGE_VIEW + index,args, new ImageLoader(getContext(),this));
            // lastIndex changes only when a loader is started; a cache hit leaves it on the older
            // id.
            lastIndex = index;
        }
    }

    @Override
    public void setImage(String url, Bitmap bitmap) {
        if (blur){
            getView().showBlur(bitmap,true);
            this.blur = false;
        }else {
            getView().show(bitmap, true);
        }
        // The bitmap is cached after it is shown, so the next load of this URL takes the cache
        // branch.
        UserCache.putBitmapCache(url, bitmap);
    }
}
