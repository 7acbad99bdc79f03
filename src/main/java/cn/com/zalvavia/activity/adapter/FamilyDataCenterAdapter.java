/*
 * Binds family data entries, each with a circular avatar and one of four backgrounds rotated by
 * position.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.family.FamilyData;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class FamilyDataCenterAdapter extends QuickListAdapter<FamilyData> {
    public FamilyDataCenterAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.family_data_center_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<FamilyData> datas, int position) {
        RelativeLayout bg = holder.getView(R.id.bg);
        ImageView avatar = holder.getView(R.id.avatar);
        FamilyData data = datas.get(position);
        // Positions 0, 4, 8 use bg_1, positions 1, 5, 9 use bg_2, and so on. A non-negative
        // position always hits one of the four cases, so a recycled row always gets its background
        // replaced.
        switch (position % 4) {
            case 0:
                bg.setBackgroundResource(R.drawable.data_center_bg_1);
                break;
            case 1:
                bg.setBackgroundResource(R.drawable.data_center_bg_2);
                break;
            case 2:
                bg.setBackgroundResource(R.drawable.data_center_bg_3);
                break;
            case 3:
                bg.setBackgroundResource(R.drawable.data_center_bg_4);
                break;
        }
        // The avatar is loaded from data.ico as a circle.
        ImageLoad.loadImageCircle(activity, data.ico, avatar);
    }
}
