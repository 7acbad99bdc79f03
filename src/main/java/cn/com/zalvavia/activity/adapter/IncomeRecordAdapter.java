/*
 * Binds income records into rows showing a type icon, the creation date as year-month-day, a label
 * built from the business type and cash status, and the amount. The icon, the label and the amount
 * text all come from static helpers on IncomeRecord.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.bean.income.IncomeRecord;

import com.module.uiframe.adapter.QuickListAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class IncomeRecordAdapter extends QuickListAdapter<IncomeRecord> {

    /**
     * Each adapter instance has one formatter, used only from bind.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public IncomeRecordAdapter(AppCompatActivity activity, List<IncomeRecord> datas) {
        super(activity, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.income_record_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<IncomeRecord> data, int position) {
        ImageView image = holder.getView(R.id.image);
        TextView date = holder.getView(R.id.date);
        TextView type = holder.getView(R.id.type);
        TextView amount = holder.getView(R.id.amount);
        IncomeRecord record = data.get(position);
        image.setImageResource(IncomeRecord.getIcon(record.type));
        date.setText(format.format(record.create_time));
        type.setText(IncomeRecord.getTypeStr(record.busi_type, record.cashStatus));
        // amount is divided by 100.0 before display, so 150 becomes "1.5" and 100 becomes "1.0";
        // the result is passed with the record type to getAmountStr.
        amount.setText(IncomeRecord.getAmountStr(record.type, String.valueOf(record.amount / 100.0)));
    }
}
