/*
 * Lists family members with a circular avatar, nickname and signature. Tapping an avatar opens
 * UserHomePageActivity for that member. The home_page icon shows only when the member has a
 * current room, and its tap hands the whole member to the listener set by setOnItemClickListener.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class FamilyDetailAdapter extends QuickListAdapter<FamilyMember> {
    private OnItemClickListener listener;

    public FamilyDetailAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.family_detail_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<FamilyMember> data, int position) {
        ImageView avatar = holder.getView(R.id.avatar);
        TextView nick = holder.getView(R.id.nick);
        TextView sign = holder.getView(R.id.sign);
        ImageView homePage = holder.getView(R.id.home_page);
        final FamilyMember member = data.get(position);
        ImageLoad.loadImageCircle(activity, member.ico, avatar);
        nick.setText(member.nickName);
        sign.setText(member.signName);
        // An empty or null curRoomId hides the icon with INVISIBLE, which keeps its space in the
        // row.
        if (TextUtils.isEmpty(member.curRoomId)) {
            homePage.setVisibility(View.INVISIBLE);
        } else {
            homePage.setVisibility(View.VISIBLE);
        }
        // sex true picks the home_female drawable and false picks home_male.
        homePage.setImageResource(member.sex ? R.drawable.home_female : R.drawable.home_male);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.start(activity, member.userId);
            }
        });
        // The listener is read when the icon is tapped, so a tap before setOnItemClickListener
        // does nothing.
        homePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(member);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the member whose home_page icon was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(FamilyMember member);
    }
}
