/*
 * Presenter contract for IViewFamilyDetail built on IPresenterFamilyMember. It covers membership
 * state, family counts, ask-in and ask-out with boolean results, member-manager rights, leader
 * info, refresh and entering a family room by int id.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewFamilyDetail;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyLeaderInfo;
import cn.com.zalvavia.model.bean.family.IsFamilyMemberData;
import cn.com.zalvavia.model.bean.room.RoomInfo;

public interface IPresenterFamilyDetail extends IPresenterFamilyMember<IViewFamilyDetail> {
    void setIsFamilyMember(IsFamilyMemberData isFamilyMemberData);
    void getFamilyCount();
    void setFamilyCount(FamilyCount result);
    void setFamilyAskInResult(boolean result);
    void setFamilyAskOutResult(boolean result);
    void setFamilyMemberManagerRight(boolean has);
    void jumpToMemberManager();
    void setRoomInfoPreCheckResult(RoomInfo roomInfo);
    /**
     * This is a boxed Boolean, so the password result may be null as well as true or false.
     */
    void setCheckPasswordResult(Boolean valid);
    void jumpToRoom(int roomId);
    /**
     * checkRoomHasPass, checkPassword and jumpToRoom all take the same int room id.
     */
    void checkRoomHasPass(int roomId);
    void checkPassword(int roomId, String password);
    void onRefresh();
    void askIn();
    void askOut();
    void setFamilyLeaderInfo(FamilyLeaderInfo familyLeaderInfo);
}
