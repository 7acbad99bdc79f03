/*
 * Lists RoomFace entries, each as a name and a picture. One shared disable flag switches every row
 * to its gray drawable and makes the rows non-clickable; setDisable changes that flag and triggers
 * a redraw.
 */
package cn.com.zalvavia.customer_view.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.bean.room_face.RoomFace;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class RoomFacePanelAdapter extends QuickListAdapter<RoomFace> {

    public boolean disable;

    public RoomFacePanelAdapter(AppCompatActivity activity, List<RoomFace> datas) {
        super(activity, datas);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.room_face_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    /**
     * A redraw is requested only when the value actually changes, so repeated calls with the same
     * value trigger no rebind.
     */
    public void setDisable(boolean b) {

        if (b != disable) {
            notifyDataSetChanged();
        }

        disable = b;
    }

    @Override
    public void bind(VH holder, List<RoomFace> data, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.image);

        // Rows are recycled, so both branches set clickability explicitly. Otherwise a row bound
        // while disabled would stay unclickable after the flag is cleared.
        if (disable) {
            holder.convertView.setClickable(false);
            imageView.setImageDrawable(data.get(position).drawableGray);
        } else {
            holder.convertView.setClickable(true);
            imageView.setImageDrawable(data.get(position).drawable);
        }

        holder.setText(R.id.name, data.get(position).name);
    }
}
