/*
 * Searches rooms as the user types and lists the matches. Every text change, including clearing
 * the field with the cancel link, sends the whole current text to the presenter's searchRoom, and
 * the link is shown only while there is text. The presenter answers through setRoomList, which
 * builds the adapter on the first result and then swaps its data. Tapping a result asks the
 * presenter to open that room by its id.
 */
package cn.com.zalvavia.activity.view.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterSearch;
import cn.com.zalvavia.activity.presenter.impl.SearchPresenter;
import cn.com.zalvavia.activity.view.IViewSearch;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.discover.Search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

public class SearchActivity extends ProgressActivity<IPresenterSearch> implements IViewSearch, BaseQuickAdapter.OnItemClickListener {
    private EditText roomEdit;
    private TextView cancelText;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first setRoomList call; its presence tells later calls to reuse it.
     */
    private BaseQuickAdapter adapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.search_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        roomEdit = find_view(R.id.et_room);
        cancelText = find_view(R.id.tv_cancel);
        recyclerView = find_view(R.id.receiver_view);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides this link and searches with an
                // empty string.
                roomEdit.setText("");
            }
        });
        roomEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    cancelText.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                }
                // Runs on every edit with no debounce, so each keystroke issues a search, and an
                // empty string is sent too.
                getPresenter().searchRoom(s.toString());
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new SearchPresenter(this, this));
    }

    @Override
    public void setRoomList(List<Search> data) {
        if (adapter == null) {
            // Built lazily so the click listener, adapter and layout manager are attached only
            // once; later results just replace the data.
            adapter = new BaseQuickAdapter<Search, BaseViewHolder>(R.layout.search_item, data) {
                @Override
                protected void convert(BaseViewHolder helper, Search item) {
                    ImageLoad.loadImageCircle(mContext, item.ico, (ImageView) helper.getView(R.id.iv_avatar));
                    // The row shows the result's userNo and its circular avatar from ico.
                    helper.setText(R.id.tv_room, item.userNo);
                }
            };
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter.setNewData(data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter passed in, which is this same adapter, and skips null
        // entries.
        final Search search = (Search) adapter.getData().get(position);
        if (search != null) {
            getPresenter().jumpToRoom(search.id);
        }
    }
}
