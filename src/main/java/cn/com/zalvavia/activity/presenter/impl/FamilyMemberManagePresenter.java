/*
 * Backs the family member management screen. On each start it loads the member count and the
 * normal member list for the family id and name passed as intent extras by
 * FamilyDetailPresenter.jumpToMemberManager. Kicking a member out sends that member's uid and
 * reloads the list on success. jumpToInAndOut hands the same id and name on to the join-request
 * screen.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyMemberManage;
import cn.com.zalvavia.activity.view.IViewFamilyMemberManage;
import cn.com.zalvavia.activity.view.impl.FamilyInAndOutActivity;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyMember;
import cn.com.zalvavia.model.loader.FamilyCountLoader;
import cn.com.zalvavia.model.loader.FamilyMemberListNormalLoader;
import cn.com.zalvavia.model.loader.KickOutFamilyMemberLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class FamilyMemberManagePresenter extends ProgressPresenter<IViewFamilyMemberManage> implements IPresenterFamilyMemberManage {

    public FamilyMemberManagePresenter(AppCompatActivity context, IViewFamilyMemberManage iViewFamilyMemberManage) {
        super(context, iViewFamilyMemberManage);
    }


    public int familyId;
    public String familyName;

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // Both values are plain extras; a missing id reads as -1 and is still sent to the loaders.
        familyId = intent.getIntExtra("familyId", -1);
        familyName = intent.getStringExtra("familyName");
    }

    @Override
    public void onStart() {
        // Both requests depend on the familyId set by doGetArgsFromIntent.
        getFamilyCount();
        loadMemberList();
    }

    public void loadMemberList() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        restartLoader(R.id.family_member_list, bundle, new FamilyMemberListNormalLoader(getContext(), this));
    }

    @Override
    public void setFamilyMemberList(List<FamilyMember> datas) {
        getView().showFamilyDetail(familyName, datas);
    }

    @Override
    public void kickOut(int uid) {
        Bundle bundle = new Bundle();
        // Only the uid is sent, not the family id.
        bundle.putInt("uid", uid);
        restartLoader(R.id.kick_out,bundle,new KickOutFamilyMemberLoader(getContext(),this));
    }

    @Override
    public void setKickOutFamilyMamberResult(boolean success) {
        // Success reloads the member list but not the member count; failure leaves the screen
        // unchanged.
        if (success){
            loadMemberList();
        }
    }

    @Override
    public void jumpToInAndOut() {
        // Forwarded as plain extras, matching FamilyInAndOutPresenter.doGetArgsFromIntent.
        Intent intent = new Intent(getContext(), FamilyInAndOutActivity.class);
        intent.putExtra("familyId", familyId);
        intent.putExtra("familyName", familyName);
        jump_to(intent);
    }

    @Override
    public void getFamilyCount() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        restartLoader(R.id.family_count, bundle, new FamilyCountLoader(getContext(), this));
    }

    @Override
    public void setFamilyCount(FamilyCount familyCount) {

        getView().setFamilyCount(familyCount);
    }

}
