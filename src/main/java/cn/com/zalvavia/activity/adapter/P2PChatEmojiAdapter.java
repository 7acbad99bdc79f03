/*
 * Shows a grid of Emoji entries, setting each row's image from the entry's bitmap. Inflation and
 * view holding come from QuickListAdapter.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.bean.Emoji;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class P2PChatEmojiAdapter extends QuickListAdapter<Emoji> {


    public P2PChatEmojiAdapter(AppCompatActivity activity, List<Emoji> datas) {
        super(activity, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.p2p_chat_emoji;
    }

    @Override
    public void doInitCustomerViews(VH vh) {

    }

    @Override
    public void bind(VH vh, List<Emoji> datas, int position) {
        // Uses the bitmap already held by the Emoji, so nothing is decoded or loaded here.
        vh.setImage(R.id.image,datas.get(position).bitmap);
    }
}
