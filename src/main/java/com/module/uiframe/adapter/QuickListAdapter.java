/*
 * Backs a RecyclerView with a mutable List and supports whole-list replacement, appends and
 * removal, each with the matching RecyclerView change notification. Holder creation inflates the
 * layout from getLayoutId, runs the doInitCustomerViews hook once, and registers the adapter as
 * the row's click listener. Binding delegates to the subclass's bind and tags the row with its
 * position, which onClick reads back to pass the listener the position and list element. VH caches
 * child view lookups per holder. The activity given to the constructors is stored for subclasses.
 */
package com.module.uiframe.adapter;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.uiframe.R;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickListAdapter<T> extends RecyclerView.Adapter<QuickListAdapter.VH>
        implements View.OnClickListener {

    public AppCompatActivity activity;
    /**
     * setDatas clears and refills this list in place, so a list handed to the two-argument
     * constructor is itself modified and must support clear and addAll.
     */
    public List<T> datas;
    public OnItemClickListener onItemClickListener;

    public QuickListAdapter(AppCompatActivity activity) {
        this.activity = activity;
        this.datas = new ArrayList<>();
    }

    public QuickListAdapter(AppCompatActivity activity, List<T> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * 由子类实现初始化自定义的View
     *
     * @param vh
     */
    public abstract void doInitCustomerViews(VH vh);

    public abstract int getLayoutId(int viewType);

    /**
     * 由子类实现bind data 的操作
     *
     * @param vh
     * @param datas
     * @param position
     */
    public abstract void bind(VH vh, List<T> datas, int position);

    /**
     * The snapshot is taken before clear so that passing the adapter's own list still works: with
     * 3 items in datas, setDatas(datas) copies 3, clears, then adds the 3 back instead of ending
     * empty. Only the list replacement sits inside the synchronized block; the notification runs
     * after it.
     */
    public void setDatas(List<T> datas) {
        synchronized (this) {
            List<T> copy = new ArrayList<>(datas);
            this.datas.clear();
            this.datas.addAll(copy);
        }
        this.notifyDataSetChanged();
    }

    public void addData(T d) {
        // The size read before adding is the new item's position: with 4 items the new one lands
        // at index 4, which is what notifyItemInserted reports.
        final int index = datas.size();
        datas.add(d);
        notifyItemInserted(index);
    }

    public void addDatas(List<T> ds) {
        // With 4 existing items and 3 added, the inserted range starts at 4 with count 3, covering
        // positions 4 to 6.
        final int index = datas.size();
        datas.addAll(ds);
        notifyItemRangeInserted(index, ds.size());
    }

    public void removeData(T d) {
        // indexOf matches by equals and remove takes that index, so only the first equal element
        // is removed and its position is the one notified.
        final int index = datas.indexOf(d);
        datas.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = VH.get(parent, getLayoutId(viewType));
        // Runs once per created holder, before any bind, so one-time setup of custom views belongs
        // in this hook rather than in bind.
        doInitCustomerViews(vh);
        vh.convertView.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bind(holder, datas, position);
        // Re-stamped on each bind because recycled holders move to new positions.
        holder.convertView.setTag(R.id._position, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Reads back the Integer stamped in onBindViewHolder to pick the list element.
            int position = (int) v.getTag(R.id._position);
            onItemClickListener.onItemClick(v, position, datas.get(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /**
     * Holds the inflated row root and a per-holder cache of child views keyed by id.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public View convertView;
        public SparseArray<View> views;

        public VH(View itemView) {
            super(itemView);
            this.convertView = itemView;
            this.views = new SparseArray<View>();
        }

        public static VH get(ViewGroup parent, int layout_id) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(layout_id, parent, false);
            return new VH(convertView);
        }

        /**
         * The first lookup for an id hits findViewById and is cached; the unchecked cast lets the
         * caller's declared type choose V.
         */
        public <V extends View> V getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = this.convertView.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }

        public TextView setText(int id, String text) {
            TextView v = getView(id);
            v.setText(text);
            return v;
        }

        public ImageView setImage(int id, Bitmap bm) {
            ImageView v = getView(id);
            v.setImageBitmap(bm);
            return v;
        }
    }

}
