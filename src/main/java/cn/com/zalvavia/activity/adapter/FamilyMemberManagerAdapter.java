/*
 * Binds family members into manage-list rows that show a circular avatar, the nickname and the
 * signature, with a kick-out button on every row except the first. Click listeners are attached
 * once per holder, and each bind stores the member's ids and nickname as view tags. onClick reads
 * those tags back to open the member's home page from the avatar, or to ask the hosting
 * FamilyMemberManageActivity to kick the member out.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.FamilyMemberManageActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class FamilyMemberManagerAdapter extends QuickListAdapter<FamilyMember> {

    public FamilyMemberManagerAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.family_member_manage_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {
        ImageView image = holder.getView(R.id.avatar);
        // The adapter handles both clicks itself. The listener is set once per holder, and the
        // row's data reaches onClick only through the tags that bind writes.
        image.setOnClickListener(this);
        View v = holder.getView(R.id.kick_out);
        v.setOnClickListener(this);
    }

    @Override
    public void bind(VH holder, List<FamilyMember> data, int position) {
        ImageView image = holder.getView(R.id.avatar);
        TextView tv_nick = holder.getView(R.id.nick);
        TextView tv_sign = holder.getView(R.id.sign);
        ImageView kickOut = holder.getView(R.id.kick_out);
        FamilyMember member = data.get(position);
        // The first row gets no kick-out button. INVISIBLE keeps its space so rows stay aligned,
        // and both branches set visibility because holders are recycled.
        if (position == 0) {
            kickOut.setVisibility(View.INVISIBLE);
        } else {
            kickOut.setVisibility(View.VISIBLE);
        }
        ImageLoad.loadImageCircle(activity, member.ico, image);
        tv_nick.setText(member.nickName);
        tv_sign.setText(member.signName);
        // The kick-out tag carries member.id, while the avatar tag below carries member.userId,
        // and onClick depends on these two different ids.
        kickOut.setTag(R.id.user_id, member.id);
        kickOut.setTag(R.id.nick_name, member.nickName);
        image.setTag(R.id.user_id, member.userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                String uid = (String) v.getTag(R.id.user_id);
                UserHomePageActivity.start(activity, uid);
                break;
            case R.id.kick_out:
                String nickName = (String) v.getTag(R.id.nick_name);
                String id = (String) v.getTag(R.id.user_id);
                ((FamilyMemberManageActivity) activity).kickOut(nickName, Integer.parseInt(id));
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
