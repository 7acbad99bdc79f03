/*
 * Family ranking screen contract; the presenter passes the ranked family list and a flag granting
 * access to the family data center.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyRankList;
import cn.com.zalvavia.model.bean.family.FamilyData;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewFamilyRankList extends IViewProgress<IPresenterFamilyRankList>  {
    /*家族排行*/
    void showFamilyRankList(List<FamilyData> familyList);

    /**
     * 设置配置是否有家族中心管理权限
     */
    void setFamilyDataCenterRight(boolean right);
}
