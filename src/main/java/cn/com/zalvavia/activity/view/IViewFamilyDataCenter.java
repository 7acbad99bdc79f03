/*
 * Family data-center screen contract; the presenter delivers the families to show as a list of
 * FamilyData.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDataCenter;
import cn.com.zalvavia.model.bean.family.FamilyData;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewFamilyDataCenter extends IViewProgress<IPresenterFamilyDataCenter> {
    /**
     * 显示家族列表信息
     * @param familyDataList 家族列表信息
     */
    void showFamilyList(List<FamilyData> familyDataList);
}
