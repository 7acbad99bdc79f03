/*
 * Family-detail screen contract; the presenter feeds in leader info, the member list and member
 * counts, and sets two flags: whether the user may manage members and whether the user belongs to
 * the family.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterFamilyDetail;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyLeaderInfo;
import cn.com.zalvavia.model.bean.family.FamilyMember;
import cn.com.zalvavia.model.bean.family.IsFamilyMemberData;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

/**
 * showPasswordDialog receives a whole RoomInfo, so the screen can prompt for that room's password.
 */
public interface IViewFamilyDetail extends IViewProgress<IPresenterFamilyDetail> {
    /**
     * 显示家族信息
     * @param familyLeaderInfo 家族信息
     */
    void showFamilyLeaderInfo(FamilyLeaderInfo familyLeaderInfo);

    /**
     * 显示家族成员信息
     * @param familyMembers 家族成员信息
     */
    void showFamilyDetail(List<FamilyMember> familyMembers);

    /**
     * 显示房间密码对话框
     * @param roomInfo 房间信息
     */
    void showPasswordDialog(RoomInfo roomInfo);

    /**
     * 设置家族成员统计
     * @param memberCount 家族成员统计
     */
    void setFamilyCount(FamilyCount memberCount);

    /**是否有家族成员管理权限*/
    void setFamilyMemberManagerRight(boolean right);
    /**
     * 是否是家族成员
     */
    void setIsFamilyMember(IsFamilyMemberData data);
}
