package com.module.uiframe.presenter;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.uiframe.view.IViewProgress;

/**
 * 带进度提示的 Presenter 接口
 */
public interface IPresenterProgress<V extends IViewProgress> extends IPresenterBase<V> {

    /** 关闭所在的界面 */
    void close();
}
