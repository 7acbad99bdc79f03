/*
 * Strangers list screen contract; the presenter supplies NetEase IM recent contacts for the screen
 * to list.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterUnKnowList;

import com.module.uiframe.view.IViewProgress;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface IViewUnKnowList extends IViewProgress<IPresenterUnKnowList> {
    /**
     * 显示不认识列表
     * @param messageList 列表
     */
    void setRecentContacts(List<RecentContact> messageList);
}
