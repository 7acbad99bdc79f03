/*
 * Generic base for presenters whose views extend IViewProgress, adding one FamilyMember list
 * setter. The detail, in-and-out and member-manage contracts extend it.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.module.uiframe.presenter.IPresenterProgress;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IPresenterFamilyMember <V extends IViewProgress> extends IPresenterProgress<V> {
    void setFamilyMemberList(List<FamilyMember> familyMemberList);
}
