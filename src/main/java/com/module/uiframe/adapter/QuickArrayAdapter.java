/*
 * Adapts a fixed array to a RecyclerView, leaving the layout choice and the binding of each row to
 * subclasses through getLayoutId and bind. Each new row's root view gets the adapter itself as its
 * click listener. Each bind stamps the row's position into a tag on that view, and onClick reads
 * the tag back to hand the listener the position and the array element. VH caches child view
 * lookups so repeated binds skip findViewById.
 */
package com.module.uiframe.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.uiframe.R;

/**
 * Description : 不可以添加和删除数据的
 */
public abstract class QuickArrayAdapter<T> extends RecyclerView.Adapter<QuickArrayAdapter.VH>
                                                                         implements View.OnClickListener {

    /**
     * getItemCount reads its length, so it must be non-null whenever the RecyclerView asks for the
     * count.
     */
    public T[] datas;
    public OnItemClickListener onItemClickListener;

    public QuickArrayAdapter(T[] datas) {
        this.datas = datas;
    }

    /**
     * The whole array reference is swapped rather than copied into, and notifyDataSetChanged makes
     * every visible row rebind, so the new array may have a different length.
     */
    public void setDatas(T[] datas){
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Receives the viewType passed to onCreateViewHolder and returns the layout resource to
     * inflate for a new holder of that type.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 由子类实现bind data 的操作
     *
     * @param vh
     * @param datas
     * @param position
     */
    public abstract void bind(VH vh, T[] datas, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = VH.get(parent, getLayoutId(viewType));
        // One listener, the adapter, serves every row; which row was clicked is decided by the tag
        // set at bind time, not by the holder.
        vh.convertView.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bind(holder, datas, position);
        // Re-stamped on every bind because a recycled holder is rebound at new positions: a holder
        // first bound at 0 and later rebound at 7 reports 7 when clicked.
        holder.convertView.setTag(R.id._position, position);
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Unboxes the Integer stored by onBindViewHolder, so it relies on this view having
            // been bound at least once.
            int position = (int) v.getTag(R.id._position);
            onItemClickListener.onItemClick(v, position, datas[position]);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /**
     * Holds the inflated row root and a per-holder cache of child views keyed by view id.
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
         * The first call for an id runs findViewById and stores the result; later calls return the
         * cached view. The cast is unchecked, so a wrong target type fails with ClassCastException
         * where the caller assigns the result.
         */
        public <V extends View> V getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = this.convertView.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }

        /**
         * The setters return the looked-up view so callers can keep configuring it.
         */
        public TextView setText(int id, String text) {
            TextView v = getView(id);
            v.setText(text);
            return v;
        }

        public ImageView setImage(int id, int resource_id) {
            ImageView v = getView(id);
            v.setImageResource(resource_id);
            return v;
        }

        public ImageView setImage(int id, Bitmap bm) {
            ImageView v = getView(id);
            v.setImageBitmap(bm);
            return v;
        }

    }

}
