/*
 * Presenter contract bound to IViewUnKnowList that only receives a list of MessageFocus entries
 * through setFocusList.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewUnKnowList;
import cn.com.zalvavia.model.bean.message.MessageFocus;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterUnKnowList extends IPresenterProgress<IViewUnKnowList> {

    void setFocusList(List<MessageFocus> data);
}
