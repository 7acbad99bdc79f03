/*
 * An empty contract that only binds the emotion screen to its presenter type.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterEmotion;

import com.module.uiframe.view.IViewProgress;

public interface IViewEmotion extends IViewProgress<IPresenterEmotion> {
}
