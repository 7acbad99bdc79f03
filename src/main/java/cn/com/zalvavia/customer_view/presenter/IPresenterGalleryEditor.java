/*
 * Presenter contract for editing a gallery: adding a local picture, a room or a user, and taking
 * back an uploaded picture.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewGalleryEditor;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterGalleryEditor extends IPresenterBase<IViewGalleryEditor> {

    /**
     * 添加本地图片
     */
    void selectPicture();

    /**
     * 选择房间
     */
    void selectRoom();

    /**
     * 选择用户
     */
    void selectUser();

    /**
     * Receives the BackgroundImage produced once an upload completes.
     */
    void uploadImageFinished(BackgroundImage data);
}
