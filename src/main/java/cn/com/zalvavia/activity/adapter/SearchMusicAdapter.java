/*
 * Lists Music search results as search_music_item rows, each showing title and album. The
 * constructor takes no list, so rows come from data supplied later through the base adapter.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.model.bean.music.Music;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class SearchMusicAdapter extends QuickListAdapter<Music> {
    public SearchMusicAdapter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.search_music_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<Music> data, int position) {
        holder.setText(R.id.title, data.get(position).title);
        holder.setText(R.id.album, data.get(position).album);
    }
}
