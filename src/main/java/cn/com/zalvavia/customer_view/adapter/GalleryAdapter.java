/*
 * Binds BackgroundImage entries to the layout given to the constructor. The main image view loads
 * bgImgUrl, and a small badge image is shown or hidden according to hrefType.
 */
package cn.com.zalvavia.customer_view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GalleryAdapter extends BaseQuickAdapter<BackgroundImage, BaseViewHolder> {

    public GalleryAdapter(int layoutResId, @Nullable List<BackgroundImage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackgroundImage data) {

        // A null entry is skipped entirely, so its row keeps whatever a recycled view last
        // displayed.
        if (data != null) {
            ImageView imageView = helper.getView(R.id.image);
            ImageView typeImage = helper.getView(R.id.iv_type);

            ImageLoad.loadImage(mContext, data.bgImgUrl, imageView);

            // hrefType 0 hides the badge, 2 shows home_female and 1 shows discover_family. Any
            // other value leaves the badge's visibility and picture as the recycled view had them,
            // for example a row that last showed type 2.
            if (data.hrefType == 0) {
                typeImage.setVisibility(View.GONE);
            } else if (data.hrefType == 2) {
                typeImage.setVisibility(View.VISIBLE);
                typeImage.setImageResource(R.drawable.home_female);
            } else if (data.hrefType == 1) {
                typeImage.setVisibility(View.VISIBLE);
                typeImage.setImageResource(R.drawable.discover_family);
            }
        }
    }
}
