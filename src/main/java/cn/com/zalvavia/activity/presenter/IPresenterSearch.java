/*
 * Presenter contract for room search bound to IViewSearch: a search is started from text, the
 * result list is handed back through setSearchRoom, and a room is opened by its string id.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewSearch;
import cn.com.zalvavia.model.bean.discover.Search;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterSearch extends IPresenterProgress<IViewSearch> {

    void searchRoom(String content);

    void setSearchRoom(List<Search> roomList);

    void jumpToRoom(String roomId);

}
