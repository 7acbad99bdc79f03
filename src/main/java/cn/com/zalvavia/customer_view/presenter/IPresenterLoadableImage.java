package cn.com.zalvavia.customer_view.presenter;

import android.graphics.Bitmap;

import cn.com.zalvavia.customer_view.view.IViewLoadableImage;

import com.module.mvpframe.presenter.IPresenterBase;

/**
 * Loads an image by url and hands the result to the view.
 */
public interface IPresenterLoadableImage extends IPresenterBase<IViewLoadableImage> {

    /**
     * 下载图片
     *
     * @param loaderId    加载器id
     * @param url         下载路径
     * @param credit      是否是信用图
     * @param placeholder 是否需要默认图片
     */
    void load(int loaderId, String url, boolean credit, boolean placeholder);

    /**
     * Receives the downloaded bitmap for url.
     */
    void setImage(String url, Bitmap bitmap);
}
