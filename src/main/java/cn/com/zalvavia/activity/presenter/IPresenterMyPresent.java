/*
 * Presenter contract for IViewMyPresent: getMyPresent takes an int type, setMyPresent receives the
 * Present list, and showIncome takes no arguments.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewMyPresent;
import cn.com.zalvavia.model.bean.present.Present;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterMyPresent extends IPresenterProgress<IViewMyPresent> {
    void getMyPresent(int type);
    void setMyPresent(List<Present> present);
    void showIncome();
}
