/*
 * Lists family join and leave records. Status 0 shows an agree button; any other status shows a
 * coloured text label instead. Tapping an avatar opens the member's home page. Tapping agree calls
 * FamilyInAndOutActivity.agree with the nickname and numeric id, so the host activity must be that
 * class.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.FamilyInAndOutActivity;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.family.FamilyMember;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class FamilyInAndOutAdapter extends QuickListAdapter<FamilyMember> {
    public FamilyInAndOutAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.family_in_and_out_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<FamilyMember> data, int position) {
        ImageView avatar = holder.getView(R.id.avatar);
        TextView nick = holder.getView(R.id.nick);
        TextView sign = holder.getView(R.id.sign);
        ImageView agree = holder.getView(R.id.agree);
        TextView status = holder.getView(R.id.status);

        final FamilyMember member = data.get(position);

        // Status 0 shows the agree button and hides the label.
        switch (member.status) {
            case 0:
                agree.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
                break;
            default:
                agree.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                // Status 1 shows "已同意" (agreed) and 2 shows "已拒绝" (rejected). Status 3 shows
                // "退出家族" (left the family) and 4 shows "踢出家族" (kicked out). Each sets its own
                // colour, and any other non-zero status shows the label with whatever text and
                // colour the recycled view held.
                switch (member.status) {
                    case 1:
                        status.setTextColor(activity.getResources().getColor(R.color.rank_list_two));
                        status.setText("已同意");
                        break;
                    case 2:
                        status.setTextColor(activity.getResources().getColor(R.color.rank_list_three));
                        status.setText("已拒绝");
                        break;
                    case 3:
                        status.setTextColor(activity.getResources().getColor(R.color.rank_list_one));
                        status.setText("退出家族");
                        break;
                    case 4:
                        status.setTextColor(activity.getResources().getColor(R.color.rank_list_three));
                        status.setText("踢出家族");
                        break;
                }
                break;
        }

        ImageLoad.loadImageCircle(activity, member.ico, avatar);
        nick.setText(member.nickName);
        sign.setText(member.signName);

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.start(activity, member.userId);
            }
        });
        // The handler is set on every bind even while agree is hidden. member.id must be a decimal
        // integer string, or Integer.parseInt throws NumberFormatException when the button is
        // tapped.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FamilyInAndOutActivity)activity).agree(member.nickName, Integer.parseInt(member.id));
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
