/*
 * Binds gift records into rows showing the gift picture, its name with the count, the other
 * party's nickname, a sent-or-received prefix and a time label. getTime turns the record's
 * timestamp into a relative label for today, or into a full date with a part-of-day word for
 * earlier days. getStatue supplies that part-of-day word.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.present.Present;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.tools.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPresentAdapter extends BaseQuickAdapter<Present, BaseViewHolder> {
    /**
     * These are the millisecond thresholds for getTime's same-day relative buckets.
     */
    private static final int FIVE_MIN = 5 * 60 * 1000;
    private static final int TEN_MIN = 10 * 60 * 1000;
    private static final int THIRTY_MIN = 30 * 60 * 1000;
    private static final int ONE_HOUR = 60 * 60 * 1000;
    private static final int TWO_HOUR = 2 * 60 * 60 * 1000;

    public MyPresentAdapter(int layoutResId, @Nullable List<Present> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Present item) {
        ImageView image = helper.getView(R.id.image);
        TextView giftName = helper.getView(R.id.gift_name);
        TextView to = helper.getView(R.id.to);
        TextView user_name = helper.getView(R.id.user_name);
        TextView time = helper.getView(R.id.time);

        // self equal to 2 marks a gift sent by the user; any other value is shown as received.
        to.setText(item.self == 2 ? "送给：" : "收到：");
        ImageLoad.loadImage(mContext, item.goodsPic, image);
        giftName.setText(item.goodsName + "  *" + item.num);
        user_name.setText(item.nickName);
        time.setText(getTime(item.createTime));
    }

    public String getTime(Date date) {
        try {
            // Each time is converted twice, once with a day-only pattern and once down to seconds.
            // The day-only pair is compared to tell whether the record is from today.
            Date nowd = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd");
            Date now = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            Date old = DateUtil.longToDate(date.getTime(), "yyyy-MM-dd");
            Date oldTime = DateUtil.longToDate(date.getTime(), "yyyy-MM-dd HH:mm:ss");
            // A record from another day shows its date, the part-of-day word and the hour and
            // minute. For example, a 14:30 gift gets the afternoon word between the date and the
            // time.
            if (!nowd.equals(old)) {
                return DateFormat.format("yyyy-MM-dd  ", oldTime).toString() + getStatue(oldTime) + "  " + DateFormat.format("HH:mm", oldTime);
            } else if (now.getTime() - oldTime.getTime() < FIVE_MIN) {
                return "刚刚";
            } else if (now.getTime() - oldTime.getTime() < TEN_MIN) {
                return "5分钟前";
            } else if (now.getTime() - oldTime.getTime() < THIRTY_MIN) {
                return "10分钟前";
            } else if (now.getTime() - oldTime.getTime() < ONE_HOUR) {
                return "30分钟前";
            } else if (now.getTime() - oldTime.getTime() < TWO_HOUR) {
                return "1小时前";
            } else if (now.getTime() - oldTime.getTime() >= TWO_HOUR) {
                return DateFormat.format("kk点mm分", oldTime).toString();
            } else {
                return DateFormat.format("yyyy-MM-dd", date.getTime()).toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This is reached only when a ParseException is caught, and it falls back to the plain
        // date.
        return DateFormat.format("yyyy-MM-dd", date.getTime()).toString();
    }

    public String getStatue(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("HH");
        String str = df.format(date);
        int hours = Integer.parseInt(str);
        String ret = "";
        // Hours map to five part-of-day words in the buckets 0-6, 7-12, 13, 14-18 and 19-23, so
        // 14:30 yields "下午".
        if (hours >= 0 && hours <= 6) {
            ret = "凌晨";
        } else if (hours > 6 && hours <= 12) {
            ret = "上午";
        } else if (hours > 12 && hours <= 13) {
            ret = "中午";
        } else if (hours > 13 && hours <= 18) {
            ret = "下午";
        } else if (hours > 18 && hours <= 24) {
            ret = "晚上";
        }
        return ret;
    }

}
