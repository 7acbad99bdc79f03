package cn.com.zalvavia.tools.room;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.module.tools.util.Logger;

/**
 * LinearLayoutManager for the chat lists, which IM callbacks update at any moment: a layout that
 * meets an adapter changed under it ("Inconsistency detected") is skipped instead of crashing; the
 * next change lays the list out again.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e("LinearLayoutManagerWrapper: " + e);
        }
    }
}
