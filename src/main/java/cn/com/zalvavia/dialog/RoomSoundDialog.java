/*
 * Bottom panel that lists the room sound effects from RoomSoundManager in a five-column grid.
 * Tapping one hands it to the RoomSoundCallback and closes the panel. show(boolean) passes a
 * disable flag through to the adapter each time the panel opens.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import cn.com.zalvavia.R;
import cn.com.zalvavia.customer_view.adapter.RoomSoundPanelAdapter;
import cn.com.zalvavia.model.room_sound.RoomSound;
import cn.com.zalvavia.tools.RoomSoundManager;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.uiframe.adapter.QuickListAdapter;

public class RoomSoundDialog extends FullScreenDialog implements QuickListAdapter.OnItemClickListener<RoomSound> {

    public RecyclerView list;
    public RoomSoundPanelAdapter adapter;
    public RoomSoundCallback callback;

    public RoomSoundDialog(@NonNull Context context) {
        // Opens with the TransFullDialog theme instead of the base dialog's default.
        super(context, R.style.TransFullDialog);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.room_sound_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews(View view) {
        list = find_view(R.id.list);
        list.setLayoutManager(new GridLayoutManager(activity, 5));
        list.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the sound list once, when the views are built.
        adapter = new RoomSoundPanelAdapter(activity, RoomSoundManager.getSounds());
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
    }

    public void show(boolean disable) {
        super.show();
        setDisable(disable);
    }

    /**
     * The adapter is created in initViews, so that must have run before this is called.
     */
    public void setDisable(boolean disable) {
        adapter.setDisable(disable);
    }

    @Override
    public void onItemClick(View view, int position, RoomSound data) {
        // callback is not marked nullable but is still checked; without it a tap only closes the
        // panel.
        if (callback != null) {
            callback.playSound(data);
        }
        dismiss();
    }

    public void setCallback(RoomSoundCallback callback) {
        this.callback = callback;
    }

    public interface RoomSoundCallback {
        void playSound(RoomSound data);
    }

}
