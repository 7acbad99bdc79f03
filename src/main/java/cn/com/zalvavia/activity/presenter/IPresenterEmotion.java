/*
 * Presenter contract for IViewEmotion that adds no methods to IPresenterProgress.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewEmotion;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterEmotion extends IPresenterProgress<IViewEmotion>{
}
