/*
 * Presenter contract for IViewMyLevel that takes a LevelConfig list and a LevelProgress value
 * through two separate setters.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewMyLevel;
import cn.com.zalvavia.model.bean.level.LevelConfig;
import cn.com.zalvavia.model.bean.level.LevelProgress;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterMyLevel extends IPresenterProgress<IViewMyLevel> {
    void setLevelConfig(List<LevelConfig> data);
    void setLevelProgress(LevelProgress data);
}
