/*
 * Presenter contract for IViewFamilyMemberManage: it adds family counts, a jump to in-and-out, and
 * kickOut by int target id with a boolean result callback.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewFamilyMemberManage;
import cn.com.zalvavia.model.bean.family.FamilyCount;

public interface IPresenterFamilyMemberManage extends IPresenterFamilyMember<IViewFamilyMemberManage> {
    void getFamilyCount();
    void setFamilyCount(FamilyCount familyCount);
    void jumpToInAndOut();
    void kickOut(int targetId);
    void setKickOutFamilyMamberResult(boolean result);
}
