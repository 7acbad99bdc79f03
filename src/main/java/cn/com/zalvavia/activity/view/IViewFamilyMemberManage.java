/*
 * Member-management screen contract; the presenter supplies a family id with its application list,
 * and the member counts.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyMemberManage;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * showFamilyDetail pairs the list with the family id, which tells the screen which family the
 * entries belong to.
 */
public interface IViewFamilyMemberManage extends IViewProgress<IPresenterFamilyMemberManage>{


    /**
     * 家族申请列表
     * @param familyId
     * @param familyMembers
     */
    void showFamilyDetail(String familyId,List<FamilyMember> familyMembers);

    void setFamilyCount(FamilyCount familyCount);
}
