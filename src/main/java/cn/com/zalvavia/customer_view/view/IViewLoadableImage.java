/*
 * View interface tied to IPresenterLoadableImage. Its show overloads take a resource id or a
 * Bitmap, its showBlur overloads take a source Bitmap, and the boolean overloads add an
 * absolutePath flag.
 */
package cn.com.zalvavia.customer_view.view;

import android.graphics.Bitmap;

import cn.com.zalvavia.customer_view.presenter.IPresenterLoadableImage;

import com.module.mvpframe.view.IViewBase;

public interface IViewLoadableImage extends IViewBase<IPresenterLoadableImage> {

    void show(int imageId);

    void show(Bitmap image);
    void show(Bitmap image, boolean absolutePath);

    void showBlur(Bitmap srcBitmap);
    void showBlur(Bitmap srcBitmap, boolean absolutePath);


}
