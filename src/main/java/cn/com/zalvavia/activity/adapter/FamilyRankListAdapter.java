/*
 * Binds family ranking rows that show a circular family icon, the family name and its effect
 * value. The first three rows are marked by their own medal image and nickname colour, and later
 * rows by a numbered label. The rank shown comes only from the row's position, so the order of the
 * list is the ranking.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.family.FamilyData;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class FamilyRankListAdapter extends QuickListAdapter<FamilyData> {

    public FamilyRankListAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.family_rank_list_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<FamilyData> data, int position) {
        ImageView crown = holder.getView(R.id.crown);
        TextView index = holder.getView(R.id.rank_index);
        ImageView image = holder.getView(R.id.image);
        TextView nick = holder.getView(R.id.nick);
        TextView view = holder.getView(R.id.key);
        TextView value = holder.getView(R.id.value);

        // Every branch sets the visibility of both the crown and the index, because a recycled row
        // may have been styled for a different rank tier.
        if (position == 0) {
            crown.setImageResource(R.drawable.rank_list_one);
            crown.setVisibility(View.VISIBLE);
            index.setVisibility(View.GONE);
            nick.setTextColor(activity.getResources().getColor(R.color.rank_list_one));
        } else if (position == 1) {
            crown.setImageResource(R.drawable.rank_list_two);
            crown.setVisibility(View.VISIBLE);
            index.setVisibility(View.GONE);
            nick.setTextColor(activity.getResources().getColor(R.color.rank_list_two));
        } else if (position == 2) {
            crown.setImageResource(R.drawable.rank_list_three);
            crown.setVisibility(View.VISIBLE);
            index.setVisibility(View.GONE);
            nick.setTextColor(activity.getResources().getColor(R.color.rank_list_three));
        } else {
            crown.setVisibility(View.GONE);
            // Ranks are 1-based, so position 3 shows "NO.4".
            index.setText("NO." + String.valueOf(position + 1));
            index.setVisibility(View.VISIBLE);
            nick.setTextColor(activity.getResources().getColor(R.color.rank_list_normal));
        }
        FamilyData item = data.get(position);
        ImageLoad.loadImageCircle(activity, item.ico, image);
        nick.setText(item.familyName);
        // The effect value is shown as a plain number with no formatting.
        value.setText(String.valueOf(item.effect));
    }
}
