/*
 * View interface tied to IPresenterBackgroundImage; its show method receives the Bitmap that the
 * implementing view puts on screen.
 */
package cn.com.zalvavia.customer_view.view;

import android.graphics.Bitmap;

import cn.com.zalvavia.customer_view.presenter.IPresenterBackgroundImage;

import com.module.mvpframe.view.IViewBase;

public interface IViewBackgroundImage extends IViewBase<IPresenterBackgroundImage> {

    void show(Bitmap bitmapFromUrl);

}
