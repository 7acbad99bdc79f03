/*
 * Shows a family's members for management, with the family name and the count written to two
 * separate views. The in_out_detail button asks the presenter to jump to the in-and-out screen.
 * Removing a member takes two steps. First, kickOut shows a confirmation naming the member and
 * attaches their uid. Then ok unboxes that uid and passes it to the presenter's kickOut. The list
 * and adapter are created once in doInitViews, so later deliveries only replace the data.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.FamilyMemberManagerAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyMemberManage;
import cn.com.zalvavia.activity.presenter.impl.FamilyMemberManagePresenter;
import cn.com.zalvavia.activity.view.IViewFamilyMemberManage;
import cn.com.zalvavia.dialog.ConfirmDialog;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

public class FamilyMemberManageActivity extends ProgressActivity<IPresenterFamilyMemberManage> implements IViewFamilyMemberManage, View.OnClickListener, QuickListAdapter.OnItemClickListener, ConfirmDialog.ConfirmDialogCallback {

    public TextView familyName;
    public TextView familyCount;
    public RecyclerView list;
    public FamilyMemberManagerAdapter adapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.family_member_manage_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(FamilyMemberManageActivity.this);
    }

    @Override
    public void doInitViews() {
        familyName = (TextView) find_view(R.id.family_name);
        familyCount = (TextView) find_view(R.id.family_count);
        list = (RecyclerView) find_view(R.id.list);

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new FamilyMemberManagerAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);

        find_view(R.id.in_out_detail).setOnClickListener(FamilyMemberManageActivity.this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new FamilyMemberManagePresenter(this, this));
    }

    public void kickOut(String nickName,int uid) {
        // The ConfirmDialog is created once and reused. The uid is boxed into the dialog's data so
        // that ok can read it back. The message asks whether to kick the named member out of the
        // family.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(FamilyMemberManageActivity.this);
            confirmDialog.setCallback(FamilyMemberManageActivity.this);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("确定要踢 \"").append(nickName).append(" \"出家族吗？");
        confirmDialog.show(R.id.kick_out, null, stringBuilder.toString(), "我再看看", "确认踢出", uid);
    }

    public ConfirmDialog confirmDialog;
    @Override
    public void cancel(int id, Object data) {

    }

    @Override
    public void ok(int id, Object data) {
        // Cancel does nothing. data must be the Integer attached in kickOut, because it is cast
        // and unboxed here. Only the kick_out id is handled.
        switch (id) {
            case R.id.kick_out:
                getPresenter().kickOut((Integer) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.in_out_detail:
                getPresenter().jumpToInAndOut();
                break;
            default:break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    @Override
    public void showFamilyDetail(String name, List<FamilyMember> datas) {
        // The name and the list arrive together; replacing the data relies on the adapter created
        // in doInitViews.
        familyName.setText(name);
        adapter.setDatas(datas);
    }

    @Override
    public void setFamilyCount(FamilyCount bean) {
        // A null bean is ignored, and so is a call made before doInitViews has found the view.
        // With currentPerson 12 and maxPerson 50 the view shows "(12/50)".
        if (bean != null && familyCount != null) {
            familyCount.setText("(" + bean.currentPerson + "/" + bean.maxPerson + ")");
        }
    }
}
