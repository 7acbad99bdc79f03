/*
 * My-level screen contract fed by the presenter with two independent pieces: the user's level
 * progress and the list of level configurations.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterMyLevel;
import cn.com.zalvavia.model.bean.level.LevelConfig;
import cn.com.zalvavia.model.bean.level.LevelProgress;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewMyLevel extends IViewProgress<IPresenterMyLevel> {
    /**
     * 显示等级
     * @param levelProgress 等级信息
     */
    void setLevelProgress(LevelProgress levelProgress);

    /**
     * 显示等级配置
     * @param levelConfigList 等级配置列表
     */
    void setLevelConfig(List<LevelConfig> levelConfigList);
}
