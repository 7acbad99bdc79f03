/*
 * Lists music entries with title and album. Each row carries a delete control, and a tap on it
 * passes the row index and the Music item to the host activity's presenter.
 */
package cn.com.zalvavia.fragment.adapter;

import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.MusicListManagerActivity;
import cn.com.zalvavia.model.bean.music.Music;

import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

/**
 * 音乐列表 的 适配器
 */

public class MusicListAdapter extends QuickListAdapter<Music> {

    public MusicListManagerActivity activity;

    public MusicListAdapter(MusicListManagerActivity activity) {
        super(activity);
        this.activity=activity;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.music_list_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {
        holder.getView(R.id.delete_music).setOnClickListener(this);
    }

    @Override
    public void bind(VH holder, List<Music> data, int position) {
        holder.setText(R.id.title,data.get(position).title);
        holder.setText(R.id.album,data.get(position).album);
        // The row index is re-tagged on every bind because holders are recycled; onClick reads it
        // back to find the item.
        holder.getView(R.id.delete_music).setTag(R.id.index,position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delete_music:
                int index=(Integer)(v.getTag(R.id.index));
                Music music=datas.get(index);
                activity.getPresenter().delete(index,music);
                break;
            default:
                // Taps on anything but the delete control fall through to the base adapter's click
                // handling.
                super.onClick(v);
                break;
        }
    }
}
