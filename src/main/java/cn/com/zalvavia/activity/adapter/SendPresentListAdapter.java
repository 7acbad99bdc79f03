/*
 * Shows Goods as selectable gift rows with image, name, price and a check box, and tracks one
 * selected position. setDatas stores a category with the list, and that category decides the name
 * format. setCurrentId moves the selection by redrawing the old row and the new row.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.dress_up.Goods;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class SendPresentListAdapter extends QuickListAdapter<Goods> {
    /**
     * Index of the selected row, or -1 when none is selected. bind ticks only the box whose
     * position equals this value.
     */
    public int currentPosition = -1;
    public int category = -1;

    public SendPresentListAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.send_present_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    public void setDatas(int type, List<Goods> datas) {
        this.category = type;
        super.setDatas(datas);
    }

    @Override
    public void bind(VH holder, List<Goods> data, int position) {
        Goods item = data.get(position);
        if(item != null) {
            ImageView image = (ImageView)holder.getView(R.id.image);
            ImageLoad.loadImage(activity, item.pic, image);
            TextView name = (TextView)holder.getView(R.id.name);
            // Category 4 appends the count: a name Rose with num 3 shows "Rose (3)". Category 1
            // shows the bare name, and any other value sets no name text.
            switch (category) {
                case 4:
                    name.setText(item.name + " (" + item.num + ")");
                    break;
                case 1:
                    name.setText(item.name);
                    break;
            }

            TextView price = (TextView)holder.getView(R.id.price);
            String priceString = null;
            // payWay 1 shows the gold price and payWay 2 the diamond price, each followed by its
            // unit. Any other payWay passes null to setText.
            switch (item.payWay) {
                case 1:
                    priceString = item.goldPrice + "金币";
                    break;
                case 2:
                    priceString = item.diamondPrice + "钻石";
                    break;
            }
            price.setText(priceString);

            CheckBox check = (CheckBox)holder.getView(R.id.check);
            if(position == currentPosition) {
                check.setChecked(true);
            } else {
                check.setChecked(false);
            }
        }
    }

    public void setCurrentId(int current) {
        // The old position is redrawn before it is reassigned, so its tick clears. The new row is
        // then redrawn checked: moving from 5 to 2 refreshes rows 5 and 2.
        notifyItemChanged(currentPosition);
        currentPosition = current;
        notifyItemChanged(currentPosition);
    }
}
