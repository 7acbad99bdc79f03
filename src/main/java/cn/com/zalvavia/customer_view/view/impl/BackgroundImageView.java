/*
 * Image view whose loading is handed to a BackgroundImagePresenter. Each setBackgroundImage
 * overload passes a BackgroundImage entity, optionally with a String-keyed Bitmap cache, to the
 * presenter's load. show, the IViewBackgroundImage callback, puts the resulting Bitmap on the view
 * through setImageBitmap.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.com.zalvavia.customer_view.presenter.IPresenterBackgroundImage;
import cn.com.zalvavia.customer_view.presenter.impl.BackgroundImagePresenter;
import cn.com.zalvavia.customer_view.view.IViewBackgroundImage;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.module.mvpframe.view.customer_view.BaseImageView;

import java.util.HashMap;

public class BackgroundImageView extends BaseImageView<IPresenterBackgroundImage> implements IViewBackgroundImage {

    public BackgroundImageView(Context context) {
        super(context);
    }

    public BackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * There is no layout to inflate; the view itself displays the image.
     */
    @Override
    public void doInflateContentView() {

    }

    @Override
    public void doInitViews() {
        
    }

    @Override
    public void doSetPresenter() {

        setPresenter(new BackgroundImagePresenter(getActivity_(), this));

    }

    @Override
    public void show(Bitmap bitmapFromUrl) {
        setImageBitmap(bitmapFromUrl);
    }

    /**
     * Both setBackgroundImage overloads dereference the presenter, so doSetPresenter must already
     * have run.
     */
    public void setBackgroundImage(BackgroundImage entity) {

        getPresenter().load(entity);

    }

    /**
     * This overload passes a caller-owned Bitmap cache, keyed by String, through to the presenter
     * together with the entity.
     */
    public void setBackgroundImage(HashMap<String, Bitmap> bitmapCache, BackgroundImage entity) {

        getPresenter().load(bitmapCache, entity);

    }
}
