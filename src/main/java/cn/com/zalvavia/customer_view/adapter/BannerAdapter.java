/*
 * Shows each AD entry as one banner_item row whose image view gets the entry's ico picture with
 * rounded corners through ImageLoad. doInitCustomerViews adds nothing, so each row is fully set up
 * in bind.
 */
package cn.com.zalvavia.customer_view.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.discover.AD;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class BannerAdapter extends QuickListAdapter<AD> {

    public BannerAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.banner_item;
    }

    @Override
    public void bind(VH holder, List<AD> data, int position) {

        ImageView image = (ImageView) holder.getView(R.id.image);

        // position indexes the list handed to bind, so it must lie within that list's bounds.
        ImageLoad.loadImageRounder(activity, data.get(position).ico, image);
    }
}
