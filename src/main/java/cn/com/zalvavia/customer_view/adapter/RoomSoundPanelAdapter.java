/*
 * Lists RoomSound entries as a name and an image resource. A shared disable flag switches every
 * row to its gray resource and makes rows non-clickable; setDisable flips the flag and redraws.
 */
package cn.com.zalvavia.customer_view.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.room_sound.RoomSound;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class RoomSoundPanelAdapter extends QuickListAdapter<RoomSound> {

    public boolean disable;

    public RoomSoundPanelAdapter(AppCompatActivity activity, List<RoomSound> datas) {
        super(activity, datas);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.room_sound_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    /**
     * Calls with an unchanged value skip notifyDataSetChanged and only store the same flag again.
     */
    public void setDisable(boolean b) {

        if (b != disable) {
            notifyDataSetChanged();
        }

        disable = b;
    }

    @Override
    public void bind(VH holder, List<RoomSound> data, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.image);

        // Both branches set clickability because recycled rows keep their previous state. Without
        // the true branch, a row once disabled would never become clickable again.
        if (disable) {
            holder.convertView.setClickable(false);
            imageView.setImageResource(data.get(position).grayImage);
        } else {
            holder.convertView.setClickable(true);
            imageView.setImageResource(data.get(position).image);
        }
        holder.setText(R.id.name, data.get(position).name);
    }
}
