/*
 * Image view that routes taps to its presenter. doSetPresenter attaches a BackButtonPresenter
 * built from the host activity and this view. doInitViews makes the view its own click listener,
 * so every tap ends in the presenter's close call.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.com.zalvavia.customer_view.presenter.IPresenterBackButton;
import cn.com.zalvavia.customer_view.presenter.impl.BackButtonPresenter;
import cn.com.zalvavia.customer_view.view.IViewBackButton;

import com.module.mvpframe.view.customer_view.BaseImageView;

public class BackButton extends BaseImageView<IPresenterBackButton> implements IViewBackButton, View.OnClickListener {

    public BackButton(Context context) {
        super(context);
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing to inflate here, because the image view itself is the whole widget.
     */
    @Override
    public void doInflateContentView() {

    }

    @Override
    public void doInitViews() {
        // The view listens to its own clicks, so onClick below handles every tap on it.
        setOnClickListener(this);

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BackButtonPresenter(getActivity_(), this));
    }

    @Override
    public void onClick(View v) {

        // This needs the presenter that doSetPresenter installs; no other path sets one in this
        // class.
        getPresenter().close();

    }
}
