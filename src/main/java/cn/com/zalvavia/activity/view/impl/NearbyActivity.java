package cn.com.zalvavia.activity.view.impl;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterNearby;
import cn.com.zalvavia.activity.view.IViewNearby;

import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;

/**
 * 附近的人: the page of the discover entry; its view and presenter have no content yet.
 */
public class NearbyActivity extends ProgressActivity<IPresenterNearby> implements IViewNearby {

    @Override
    public void doSetContentView() {
        setContentView(R.layout.nearby_activity);
    }

    @Override
    public void doInitViews() {

    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    /**
     * IPresenterNearby adds nothing, so the screen has no presenter.
     */
    @Override
    public void doSetPresenter() {

    }
}
