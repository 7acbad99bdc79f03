/*
 * Shows a ranking screen in which two radio groups, type and range, pick which ranking the
 * presenter loads. The presenter calls back showRankList with the full list. That list is split
 * into the first three entries, shown in dedicated avatar, nickname and value views, and the rest,
 * which go to the RecyclerView adapter. Tapping a top-three avatar or a list row opens the user's
 * home page. The user id comes from favorUserId when the charm type is checked and from userId
 * otherwise.
 */
package cn.com.zalvavia.activity.view.impl;

import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterRank;
import cn.com.zalvavia.activity.presenter.impl.RankPresenter;
import cn.com.zalvavia.activity.view.IViewRank;
import cn.com.zalvavia.fragment.adapter.RankListAdapter;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.adapter.QuickListAdapter;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends ProgressActivity<IPresenterRank> implements
        IViewRank, RadioGroup.OnCheckedChangeListener,
        QuickListAdapter.OnItemClickListener<RankListData>, View.OnClickListener {

    @Override
    public void doSetContentView() {
        setContentView(R.layout.rank_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    private View statueView;
    @Override
    public void doInitViews() {
        // On older API levels the spacer collapses to zero height, since the content does not draw
        // under the status bar there.
        statueView = find_view(R.id.view_statue);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)){//如果 API level 是大于等于 19 的(4.4)
            statueView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(RankActivity.this)));
        }else{
            statueView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        }

        type = (RadioGroup) find_view(R.id.type);
        range = (RadioGroup) find_view(R.id.range);


        bg = find_view(R.id.bg);
        if (bg != null) {
            // Pushes the header content below the status bar by padding the background by its
            // height.
            bg.setPadding(0, status_bar_height(), 0, 0);
        }

        avatarTop1 = find_view(R.id.avatar_top1);
        avatarTop2 = find_view(R.id.avatar_top2);
        avatarTop3 = find_view(R.id.avatar_top3);
        // avatars, nicks and values are index-aligned, so index i holds the views for rank i+1,
        // and showTop3 relies on that order.
        avatars = new ArrayList<>();
        avatars.add(avatarTop1);
        avatars.add(avatarTop2);
        avatars.add(avatarTop3);

        nickTop1 = find_view(R.id.nick_top1);
        nickTop2 = find_view(R.id.nick_top2);
        nickTop3 = find_view(R.id.nick_top3);

        nicks = new ArrayList<>();
        nicks.add(nickTop1);
        nicks.add(nickTop2);
        nicks.add(nickTop3);

        valueTop1 = find_view(R.id.value_top1);
        valueTop2 = find_view(R.id.value_top2);
        valueTop3 = find_view(R.id.value_top3);
        values = new ArrayList<>();
        values.add(valueTop1);
        values.add(valueTop2);
        values.add(valueTop3);

        type.setOnCheckedChangeListener(this);
        range.setOnCheckedChangeListener(this);

        avatarTop1.setOnClickListener(this);
        avatarTop2.setOnClickListener(this);
        avatarTop3.setOnClickListener(this);

        list = find_view(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives both the remaining rows and the top-three list in showRankList.
        adapter = new RankListAdapter(this, false);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }


    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RankPresenter(this, this));
    }

    public RadioGroup type, range;

    public ViewGroup bg;

    public ImageView avatarTop1, avatarTop2, avatarTop3;
    public List<ImageView> avatars;

    public TextView nickTop1, nickTop2, nickTop3;
    public List<TextView> nicks;

    public TextView valueTop1, valueTop2, valueTop3;
    public List<TextView> values;

    public RecyclerView list;
    public RankListAdapter adapter;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups share this listener, so the type and range are always re-read from the
        // groups rather than taken from the arguments. That way a change in either group reloads
        // using the current pair.
        int t = type.getCheckedRadioButtonId();
        switch (t) {
            case R.id.contribution:// 贡献
                // The pair picks the load code: contribution with week gives 1, contribution with
                // all gives 5. If neither range button is checked, nothing is loaded, but the
                // background still changes.
                int r = range.getCheckedRadioButtonId();
                switch (r) {
                    case R.id.week:// 1
                        getPresenter().loadRankDatas(1);
                        break;
                    case R.id.all:// 5
                        getPresenter().loadRankDatas(5);
                        break;
                }
                bg.setBackgroundResource(R.drawable.rank_bg_contribution);
                break;
            case R.id.charm:// 魅力
                // Charm with week gives 3 and charm with all gives 4.
                r = range.getCheckedRadioButtonId();
                switch (r) {
                    case R.id.week:// 3
                        getPresenter().loadRankDatas(3);
                        break;
                    case R.id.all:// 4
                        getPresenter().loadRankDatas(4);
                        break;
                }
                bg.setBackgroundResource(R.drawable.rank_bg_charm);
                break;
        }
    }

    @Override
    public void showRankList(List<RankListData> datas) {
        // The list is reused across reloads, so entries from the previous ranking are cleared
        // first.
        if (top3 == null) {
            top3 = new ArrayList<>();
        } else {
            top3.clear();
        }
        // Takes up to three leading entries. With 5 entries, top3 gets indexes 0 to 2. With 2
        // entries it gets both.
        for (int i = 0, l = Math.min(datas.size(), 3); i < l; i++) {
            top3.add(i, datas.get(i));
        }

        // Removes from the front of the incoming list as many entries as went to top3. This
        // changes the caller's list, and with 5 entries it leaves 2 for the adapter.
        for (int i = 0; i < top3.size(); i++) {
            datas.remove(0);
        }

        adapter.setDatas(datas);
        adapter.setTop3(top3);

        showTop3();
    }

    public List<RankListData> top3;

    /**
     * Fills all three slots on every call. A slot with no data gets a null image, empty texts and
     * a 0 tag, so stale values from a longer earlier list are cleared.
     */
    public void showTop3() {
        for (int i = 0; i < 3; i++) {
            if (i < top3.size()) {
                RankListData data = top3.get(i);
                ImageLoad.loadImageCircle(this, data.ico, avatars.get(i));
                nicks.get(i).setText(data.nickName);
                values.get(i).setText(String.valueOf(data.diCount));
                // The tag holds the id that onClick opens, chosen by the same type rule as
                // onItemClick.
                avatars.get(i).setTag(R.id.user_id, type.getCheckedRadioButtonId()
                        == R.id.charm ? data.favorUserId : data.userId);
            } else {
                ImageLoad.loadImageCircle(this, null, avatars.get(i));
                nicks.get(i).setText("");
                values.get(i).setText("");
                avatars.get(i).setTag(R.id.user_id, 0);
            }
        }

    }

    @Override
    public void onItemClick(View view, int position, RankListData item) {
        String uid;
        // The id source follows the currently checked type, matching the tags set in showTop3.
        if (type.getCheckedRadioButtonId() == R.id.charm) {
            uid = item.favorUserId;
        } else {
            uid = item.userId;
        }
        if (item != null && !TextUtils.isEmpty(uid)) {
            UserHomePageActivity.start(this, uid);
        }
    }

    @Override
    public void onClick(View v) {
        // empty slots carry a non-String tag
        Object tag = v.getTag(R.id.user_id);
        // Only a non-empty String tag opens a home page, so a 0 tag from an empty slot or a
        // missing tag does nothing.
        String uid = tag instanceof String ? (String) tag : null;
        if (!TextUtils.isEmpty(uid)) {
            UserHomePageActivity.start(this, String.valueOf(uid));
        }
    }
}
