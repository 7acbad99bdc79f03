/*
 * View interface tied to IPresenterGalleryEditor that adds one callback, addNewPicture, which
 * receives a BackgroundImage entry.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterGalleryEditor;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.module.mvpframe.view.IViewBase;

public interface IViewGalleryEditor extends IViewBase<IPresenterGalleryEditor> {
    void addNewPicture(BackgroundImage backgroundImage);
}
