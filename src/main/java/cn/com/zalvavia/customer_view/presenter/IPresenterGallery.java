/*
 * Gallery presenter contract with a single callback for taps on the gallery.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewGallery;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.module.mvpframe.presenter.IPresenterBase;

import java.util.List;

/**
 * 图集事件
 */
public interface IPresenterGallery extends IPresenterBase<IViewGallery> {

    /**
     * Receives the whole list plus the tapped index, so position indexes into data.
     */
    void onItemClick(List<BackgroundImage> data, int position);
}
