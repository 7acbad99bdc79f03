/*
 * Shows shop goods, each with a check box, and keeps at most one box checked. onCheckedChanged
 * tracks the checked box in curCheck, unchecks the previous one, and passes the selected goods to
 * ShopActivity.showButtons, or null when the selection is cleared. bind tags each box with its
 * goods under R.id.dress_up so the listener can find them. The host activity must be a
 * ShopActivity for the casts to succeed.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.ShopActivity;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.dress_up.Goods;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DressUpAdapter extends QuickListAdapter<Goods> implements CompoundButton.OnCheckedChangeListener {
    /**
     * The checked box, or null when nothing is selected.
     */
    public CheckBox curCheck;
    /**
     * Each distinct check box created for a holder, added once.
     */
    public List<CheckBox> checkBoxes = new ArrayList<>();
    public DressUpAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.dress_up_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {
        ImageView imageView = holder.getView(R.id.image);
        CheckBox check = holder.getView(R.id.check);
        // The listener is attached once per holder here, not on every bind.
        check.setOnCheckedChangeListener(this);
        if (!checkBoxes.contains(check)) {
            checkBoxes.add(check);
        }
    }

    @Override
    public void bind(VH holder, List<Goods> data, int position) {
        ImageView imageView = holder.getView(R.id.image);
        CheckBox check = holder.getView(R.id.check);

        final Goods goods = data.get(position);
        // A recycled checkbox that now shows a different item drops the old selection.
        if (check.isChecked() && check.getTag(R.id.dress_up) != goods) {
            check.setChecked(false);
        }
        // The tag is updated only after the check above, so that comparison still sees the goods
        // from the previous bind.
        check.setTag(R.id.dress_up, goods);
        ImageLoad.loadImage(activity, goods.pic, imageView);
        holder.setText(R.id.price, String.valueOf(goods.diamondPrice));
        holder.setText(R.id.name, goods.name);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking box B while A is current first unchecks A. That call re-enters here with
        // curCheck == A and b false, so it sets curCheck to null and calls showButtons(null). B's
        // branch then calls showButtons(goods) and becomes curCheck.
        if (curCheck == compoundButton) {
            if (!b) {
                curCheck = null;
                ((ShopActivity)activity).showButtons(null);
            }
        } else {
            if (b) {
                if (curCheck != null) {
                    curCheck.setChecked(false);
                }
                Goods goods = (Goods) compoundButton.getTag(R.id.dress_up);
                ((ShopActivity)activity).showButtons(goods);
                curCheck = (CheckBox) compoundButton;
            }
        }
    }
}
