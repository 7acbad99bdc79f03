/*
 * A view that can show and hide a progress indicator, either as a dialog or inside the view
 * itself, paired with a presenter of the matching progress type.
 */
package com.module.uiframe.view;

import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 带进度提示的 View 接口
 */
public interface IViewProgress<P extends IPresenterProgress> extends IViewBase<P> {

    enum ProgressType {
        DIALOG, VIEW
    }

    void showProgress();

    void showProgress(ProgressType progressType);

    void hideProgress();

    void hideProgress(ProgressType progressType);
}
