/*
 * Music search screen contract; the presenter delivers matching tracks as a list of Music objects.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterSearcheMusic;
import cn.com.zalvavia.model.bean.music.Music;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewSearchMusic extends IViewProgress<IPresenterSearcheMusic>{
    /**
     * 显示查询音乐
     * @param musicList
     */
    void showMusics(List<Music> musicList);
}
