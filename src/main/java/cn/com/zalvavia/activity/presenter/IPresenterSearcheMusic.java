/*
 * Presenter contract for a music search screen bound to IViewSearchMusic; found music comes back
 * as a list through setMusics.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewSearchMusic;
import cn.com.zalvavia.model.bean.music.Music;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterSearcheMusic extends IPresenterProgress<IViewSearchMusic> {

    void setMusics(List<Music> musics);

}
