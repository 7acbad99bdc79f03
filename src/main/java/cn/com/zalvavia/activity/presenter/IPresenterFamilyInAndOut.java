/*
 * Presenter contract for IViewFamilyInAndOut. It inherits the member-list setter and adds family
 * counts plus agree, keyed by an account string and an int target id.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewFamilyInAndOut;
import cn.com.zalvavia.model.bean.family.FamilyCount;

public interface IPresenterFamilyInAndOut  extends IPresenterFamilyMember<IViewFamilyInAndOut> {
    void getFamilyCount();
    void setFamilyCount(FamilyCount familyCount);
    void agree(String account, int targetId);
    void setFamilyAskInAgreeResult(boolean result);
}
