/*
 * Lists a family's members for the join-request screen and approves applicants. The family id and
 * name come as plain intent extras from FamilyMemberManagePresenter.jumpToInAndOut. Each start
 * loads the member count and the member list, and the name is passed along with the list to the
 * view. Approving a user sends only the uid and then reloads the list.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyInAndOut;
import cn.com.zalvavia.activity.view.IViewFamilyInAndOut;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyMember;
import cn.com.zalvavia.model.loader.FamilyAskInAgreeLoader;
import cn.com.zalvavia.model.loader.FamilyCountLoader;
import cn.com.zalvavia.model.loader.FamilyMemberListLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class FamilyInAndOutPresenter extends ProgressPresenter<IViewFamilyInAndOut> implements IPresenterFamilyInAndOut {
    public FamilyInAndOutPresenter(AppCompatActivity context, IViewFamilyInAndOut iViewFamilyInAndOut) {
        super(context, iViewFamilyInAndOut);
    }

    public int familyId;
    public String familyName;

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // The id is -1 when the extra is absent, and familyName is then null.
        familyId = intent.getIntExtra("familyId", -1);
        familyName = intent.getStringExtra("familyName");
    }


    @Override
    public void onStart() {
        getFamilyCount();
        loadMemberList();
    }

    public void loadMemberList() {
        Bundle bundle = new Bundle();
        bundle.putInt("familyId", familyId);
        // Uses FamilyMemberListLoader, unlike the manage and detail screens, which use
        // FamilyMemberListNormalLoader.
        restartLoader(R.id.family_member_list, bundle, new FamilyMemberListLoader(getContext(), this));
    }

    @Override
    public void setFamilyMemberList(List<FamilyMember> datas) {
        getView().showFamilyDetail(familyName, datas);
    }

    @Override
    public void agree(String nickName, int uid) {
        // nickName is not used; only the uid goes to the agree request.
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        restartLoader(R.id.agree, bundle, new FamilyAskInAgreeLoader(getContext(), this));
    }

    @Override
    public void setFamilyAskInAgreeResult(boolean success) {
        // The list reloads whatever success is; the member count is not refetched here.
        loadMemberList();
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
