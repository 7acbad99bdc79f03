/*
 * Presenter contract for IViewFamilyDataCenter that takes a FamilyData list and opens the detail
 * for one chosen entry.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewFamilyDataCenter;
import cn.com.zalvavia.model.bean.family.FamilyData;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterFamilyDataCenter extends IPresenterProgress<IViewFamilyDataCenter> {
    void setFamilyList(List<FamilyData> familyList);
    void jumpToFamilyDataDetail(FamilyData data);
}
