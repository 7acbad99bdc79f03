/*
 * Vertical panel that show() builds. It clears itself and adds a 7-column GridView of
 * EmojiManager's list plus one trailing delete cell. If setWithSticker(true) was called before
 * show(), it also adds a horizontally scrolling row of every sticker that StickerManager lists. A
 * grid tap passes the listener the emoji key, or "/DEL" for the last cell. A sticker tap passes
 * its category and name. Taps read the listener field when they happen, so a null listener drops
 * them.
 */
package com.didiyun.android.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalvavia.model.bean.Emoji;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 表情面板: a grid of the emoji with a delete key at its end, and under it, when asked, a row of
 * the stickers.
 */
public class EmoticonPickerView extends LinearLayout {

    private static final int COLUMNS = 7;
    /**
     * The key reported for the delete cell. Listeners compare against this exact string.
     */
    private static final String DEL = "/DEL";

    private boolean withSticker;
    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    /**
     * Fills the panel; the picks go to listener
     */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        // Clearing first lets show() be called again without stacking a second grid.
        removeAllViews();
        addView(emojiGrid(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // withSticker is read only here, so changing it after show() takes effect at the next
        // show().
        if (withSticker) {
            addView(stickerRow(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int dp) {
        // Truncates toward zero. For example, at density 2.75, 6dp gives 16.5, stored as 16px, and
        // 40dp gives 110px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private View emojiGrid() {
        // The list is read once per grid, so later changes to it are not shown until show() runs
        // again.
        final List<Emoji> emojis = EmojiManager.getInstance(getContext()).getEmojis();
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The extra cell is the delete key. An empty list gives a grid holding only that
                // cell.
                return emojis.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // Returns a String in both cases, which the click handler relies on when it casts.
                // With 20 emojis, position 20 returns "/DEL".
                return position < emojis.size() ? emojis.get(position).name : DEL;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell;
                if (position < emojis.size()) {
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(emojis.get(position).bitmap);
                    cell = image;
                } else {
                    TextView delete = new TextView(getContext());
                    delete.setText("删除");
                    delete.setGravity(Gravity.CENTER);
                    cell = delete;
                }
                cell.setPadding(dp(6), dp(6), dp(6), dp(6));
                // Every cell is 40dp high and fills its column's width.
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(40)));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // getItemAtPosition goes through getItem above, so the listener receives the
                    // key or DEL.
                    listener.onEmojiSelected((String) parent.getItemAtPosition(position));
                }
            }
        });
        return grid;
    }

    private View stickerRow() {
        StickerManager stickers = StickerManager.getInstance(getContext());
        LinearLayout row = new LinearLayout(getContext());
        // Both lists come sorted from StickerManager, so stickers appear grouped by category in
        // alphabetical order.
        for (final String category : stickers.getCategories()) {
            for (final String name : stickers.getStickers(category)) {
                ImageView image = new ImageView(getContext());
                image.setPadding(dp(4), dp(4), dp(4), dp(4));
                Glide.with(this).load(stickers.getStickerUri(category, name)).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStickerSelected(category, name);
                        }
                    }
                });
                // Each sticker is a 56dp square.
                row.addView(image, new LayoutParams(dp(56), dp(56)));
            }
        }
        // The row can be wider than the screen, so it scrolls sideways.
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(row);
        return scroll;
    }
}
