/*
 * A full-screen dialog that shows the level explanation layout and closes when its ok button is
 * tapped.
 */
package cn.com.zalvavia.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.com.zalvavia.R;

import com.module.mvpframe.view.customer_view.FullScreenDialog;

/**
 * 等级说明
 */
public class LevelDetailDialog extends FullScreenDialog implements View.OnClickListener {

    public LevelDetailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.level_detail_dialog;
    }

    @Override
    public void initViews(View contentView) {
        // Only ok gets this listener, so onClick can dismiss without checking which view was
        // clicked.
        find_view(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
