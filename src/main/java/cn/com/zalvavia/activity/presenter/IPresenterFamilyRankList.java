/*
 * Presenter contract for IViewFamilyRankList. getFamilyRankList takes an int type,
 * setFamilyRankList receives the FamilyData list, and jumpToFamilyDetail picks an entry by
 * position.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewFamilyRankList;
import cn.com.zalvavia.model.bean.family.FamilyData;

import com.module.uiframe.presenter.IPresenterProgress;

import java.util.List;

public interface IPresenterFamilyRankList extends IPresenterProgress<IViewFamilyRankList> {
    void setFamilyDataCenterRight(boolean has);
    void jumpToDataCenter();
    void getFamilyRankList(int currentType);
    void setFamilyRankList(List<FamilyData> rankList);
    void jumpToFamilyDetail(int position);
}
