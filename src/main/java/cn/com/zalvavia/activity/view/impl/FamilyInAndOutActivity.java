/*
 * Displays a family's member list under a title made of the family name and its member count, with
 * all data sent in by the presenter. The list, layout manager and adapter are set up once in
 * doInitViews, so showFamilyDetail only swaps the data. The name and count arrive through separate
 * callbacks and are stored in fields. Both callbacks call setTitle, so the title appears as soon
 * as both are known, whatever the order. agree passes a nickname and uid straight to the
 * presenter's agree.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.FamilyInAndOutAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterFamilyInAndOut;
import cn.com.zalvavia.activity.presenter.impl.FamilyInAndOutPresenter;
import cn.com.zalvavia.activity.view.IViewFamilyInAndOut;
import cn.com.zalvavia.model.bean.family.FamilyCount;
import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

public class FamilyInAndOutActivity extends ProgressActivity<IPresenterFamilyInAndOut> implements IViewFamilyInAndOut, QuickListAdapter.OnItemClickListener {

    public TextView familyName;
    public RecyclerView list;
    public FamilyInAndOutAdapter adapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.family_in_and_out);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(FamilyInAndOutActivity.this);
    }

    @Override
    public void doInitViews() {
        familyName = (TextView) find_view(R.id.family_name);
        list = (RecyclerView) find_view(R.id.list);

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new FamilyInAndOutAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new FamilyInAndOutPresenter(this, this));
    }


    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    @Override
    public void showFamilyDetail(String name, List<FamilyMember> datas) {
        // The adapter must already exist, so this may only be called after doInitViews.
        adapter.setDatas(datas);
        this.name = name;
        setTitle();
    }

    private FamilyCount familyCount;

    @Override
    public void setFamilyCount(FamilyCount familyCount) {
        this.familyCount = familyCount;
        setTitle();
    }

    private String name;

    private void setTitle() {
        // Needs a non-empty name and a count. With name "Stars", currentPerson 8 and maxPerson 30,
        // the title reads "Stars(8/30)". Until then, familyName keeps whatever the layout holds.
        if (familyCount != null && familyName != null&& !TextUtils.isEmpty(name)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(name).append("(").append(familyCount.currentPerson).append("/").append(familyCount.maxPerson).append(")");
            familyName.setText(stringBuilder.toString());
        }
    }

    /**
     * Public so that code holding this activity can trigger the presenter's agree for a given
     * member.
     */
    public void agree(String nickName,int uid) {
        getPresenter().agree(nickName,uid);
    }
}
