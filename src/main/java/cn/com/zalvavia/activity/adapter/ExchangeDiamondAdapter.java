/*
 * Lists diamond exchange packages with diamond count and price. While disable is set, a cover view
 * is shown over every row. Taps on ll_exchange are reported through the base adapter's child-click
 * listener.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.bean.diamond.DiamondExchangeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExchangeDiamondAdapter extends BaseQuickAdapter<DiamondExchangeInfo, BaseViewHolder> {
    public boolean disable;

    public ExchangeDiamondAdapter(int layoutResId, @Nullable List<DiamondExchangeInfo> data) {
        super(layoutResId, data);
    }

    /**
     * notifyDataSetChanged rebinds every row so each cover matches the new flag.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DiamondExchangeInfo item) {
        helper.setText(R.id.diamond_count, String.valueOf(item.diamond));
        // money is divided by 100 as a double, so a money of 650 is shown as "6.5".
        helper.setText(R.id.diamond_price, String.valueOf(item.money / 100d));

        if (disable) {
            helper.getView(R.id.cover).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cover).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.ll_exchange);
    }
}
