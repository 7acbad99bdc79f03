package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyInAndOut;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * 家族动态进出
 */
public interface IViewFamilyInAndOut extends IViewProgress<IPresenterFamilyInAndOut> {
    /**
     * 家族动态进出
     * @param familyId
     * @param familyMembers
     */
    void showFamilyDetail(String familyId,List<FamilyMember> familyMembers);

    /**
     * 设置家族成员统计
     * @param memberCount 家族成员统计
     */
    void setFamilyCount(FamilyCount memberCount);
}
