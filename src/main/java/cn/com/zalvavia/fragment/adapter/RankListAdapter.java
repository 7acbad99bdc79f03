/*
 * Binds ranking rows in two modes chosen at construction. Room mode shows the full list, with
 * crowns for the first three and each entry's diCount. The other mode lists entries after a
 * separate top three, numbering them from 4 and showing how far each entry trails the one above.
 * setTop3 supplies the last top-three value, so the first row also has something to trail.
 */
package cn.com.zalvavia.fragment.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.room_rank_list.RankListData;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

/**
 * 排行榜的 适配器
 */

public class RankListAdapter extends QuickListAdapter<RankListData> {

    private boolean isRoom;

    /**
     * diCount of the last entry passed to setTop3; stays 0 until setTop3 receives a non-empty
     * list.
     */
    private int coin;

    public RankListAdapter(AppCompatActivity activity, boolean isRoom) {
        super(activity);
        this.isRoom=isRoom;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.rank_list_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<RankListData> data, int position) {
        ImageView crown=(ImageView)holder.getView(R.id.crown);
        TextView index=(TextView)holder.getView(R.id.rank_index);
        ImageView avatar=(ImageView)holder.getView(R.id.avatar);
        ImageView gender=(ImageView)holder.getView(R.id.gender);
        TextView nick=(TextView) holder.getView(R.id.nick);
        TextView view=(TextView) holder.getView(R.id.key);
        TextView value=(TextView)holder.getView(R.id.value);

        LinearLayout room=(LinearLayout)holder.getView(R.id.ll_room);
        LinearLayout ll_rank=(LinearLayout)holder.getView(R.id.ll_rank);

        TextView reduce=(TextView)holder.getView(R.id.reduce);
        // Each branch resets crown visibility and nick colour, since a recycled holder may still
        // show a previous row's look.
        if(isRoom){
            room.setVisibility(View.VISIBLE);
            ll_rank.setVisibility(View.INVISIBLE);
            // 根据是 前3 还是 普通 来显示
            if(position==0){
                // 第一
                crown.setImageResource(R.drawable.rank_list_one);
                crown.setVisibility(View.VISIBLE);
                index.setVisibility(View.GONE);
                nick.setTextColor(activity.getResources().getColor(R.color.rank_list_one));
            }else if(position==1){
                // 第二
                crown.setImageResource(R.drawable.rank_list_two);
                crown.setVisibility(View.VISIBLE);
                index.setVisibility(View.GONE);
                nick.setTextColor(activity.getResources().getColor(R.color.rank_list_two));
            }else if(position==2){
                // 第三
                crown.setImageResource(R.drawable.rank_list_three);
                crown.setVisibility(View.VISIBLE);
                index.setVisibility(View.GONE);
                nick.setTextColor(activity.getResources().getColor(R.color.rank_list_three));
            }else{
                crown.setVisibility(View.GONE);
                // Positions from 3 show a 1-based rank: position 3 becomes NO.4.
                int position1=position+1;
                index.setText("NO."+String.valueOf(position1));
                index.setVisibility(View.VISIBLE);
                nick.setTextColor(activity.getResources().getColor(R.color.rank_list_normal));
            }
        }else{
            crown.setVisibility(View.GONE);
            room.setVisibility(View.INVISIBLE);
            ll_rank.setVisibility(View.VISIBLE);
            // This list starts after the top three, so position 0 is shown as NO.4.
            int position2=position+4;
            index.setText("NO."+String.valueOf(position2));
            nick.setTextColor(activity.getResources().getColor(R.color.rank_list_normal));
        }

        RankListData item=data.get(position);
        ImageLoad.loadImageCircle(activity,item.ico,avatar);
        // sex true picks the female badge, false the male.
        gender.setImageResource(item.sex?R.drawable.login_gender_female_2:R.drawable.login_gender_male_2);
        nick.setText(item.nickName);

        if(isRoom){
            value.setText(String.valueOf(item.diCount));
        }else {
            // Gap to the entry above: with 500 above and 420 here the row shows 80. The first row
            // compares against coin, the last top-three value.
            if (position >0) {
                reduce.setText(String.valueOf(data.get(position - 1 ).diCount-item.diCount));
            }else {
                reduce.setText(String.valueOf(coin-item.diCount));
            }
        }
    }

    /**
     * A null or empty list leaves coin unchanged; the call must happen before rows bind for the
     * first row's gap to use it.
     */
    public void setTop3(List<RankListData> top3) {
        if (top3!=null && top3.size()>0){
            coin = top3.get(top3.size()-1).diCount;
        }
    }
}
