/*
 * Search screen contract; the presenter passes search results as a list of Search items to show as
 * rooms.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterSearch;
import cn.com.zalvavia.model.bean.discover.Search;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewSearch extends IViewProgress<IPresenterSearch>{

    /**
     * 设置房间列表
     * @param rooms 房间列表
     */
    void setRoomList(List<Search> rooms);
}
