/*
 * A generic base contract for presenters whose room password check result arrives as a message
 * string.
 */
package cn.com.zalvavia.fragment.presenter;

import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

public interface IPresenterRoomPasswordCheck<V extends IViewProgress> extends IPresenterProgress<V> {

    void setCheckPasswordResult(String msg);

}
