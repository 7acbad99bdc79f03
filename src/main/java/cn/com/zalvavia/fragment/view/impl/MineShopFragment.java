/*
 * Shows the user's owned vehicles or headwear, chosen by the "type" argument, in a three-column
 * grid, and lets a tap make an item the default. The presenter delivers the list through
 * setMineShop, which strips expired entries and passes their names to checkInvalid. It then builds
 * the adapter on the first call, or swaps its data on later calls. checkInvalid matches those
 * names against the set UserManage keeps for the same type, drops the matches, hands the set back
 * and shows an InvalidDialog naming them. doInitViews must run before setMineShop, because it
 * creates the recycler view and the empty view the adapter uses.
 */
package cn.com.zalvavia.fragment.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.dialog.InvalidDialog;
import cn.com.zalvavia.fragment.presenter.IPresenterMineShop;
import cn.com.zalvavia.fragment.presenter.impl.MineShopPresenter;
import cn.com.zalvavia.fragment.view.IViewMineShop;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.dress_up.MineShop;
import cn.com.zalvavia.qqapi.UserManage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.uiframe.view.fragment.impl.ProgressFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 我的座驾 / 头饰
 */
public class MineShopFragment extends ProgressFragment<IPresenterMineShop> implements IViewMineShop, BaseQuickAdapter.OnItemClickListener {
    /**
     * AUTO selects vehicles; every other value, WEAR included, takes the headwear branches, since
     * each check compares only against AUTO.
     */
    public static final int AUTO = 2;
    public static final int WEAR = 3;

    private RecyclerView recyclerView;
    private View empty;
    /**
     * Raw-typed adapter that stays null until the first setMineShop call, which uses that null to
     * decide between building and refilling.
     */
    private BaseQuickAdapter adapter;

    /**
     * The type goes into the arguments bundle so getType can read it back after the fragment is
     * recreated.
     */
    public static MineShopFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MineShopFragment fragment = new MineShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_shop_fragment, container, false);
    }

    @Override
    public void doInitViews() {
        recyclerView = (RecyclerView) find_view(R.id.receiver_view);
        // The empty view is inflated without a parent because it is attached to the adapter later;
        // its text depends on getType, so the arguments must already be set.
        empty = LayoutInflater.from(getActivity_()).inflate(R.layout.view_empty_data, null);
        TextView text = empty.findViewById(R.id.tv_text);
        if (getType() == AUTO) {
            text.setText("亲爱的嘀友，您还没有座驾哦～");
        } else {
            text.setText("亲爱的嘀友，您还没有头饰哦～");
        }
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new MineShopPresenter(getActivity_(), this));
    }

    @Override
    public int getType() {
        // Falls back to AUTO when the fragment has no arguments, so a fragment built with the
        // plain constructor shows vehicles.
        return getArguments() != null ? getArguments().getInt("type") : AUTO;
    }

    @Override
    public void setMineShop(List<MineShop> data) {
        // Collects the names of expired items (expireStatus 2) and removes those items from the
        // caller's list in place, so the adapter only ever receives items that have not expired.
        List<String> invalidId = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            Iterator<MineShop> iterator = data.iterator();
            while (iterator.hasNext()) {
                MineShop bean = iterator.next();
                if (bean.expireStatus == 2) {
                    invalidId.add(bean.goodName);
                    iterator.remove();
                }
            }
        }
        // Runs even when nothing expired; with an empty name list, checkInvalid only reads the
        // stored set.
        checkInvalid(invalidId);
        if (adapter == null) {
            // On the first call the adapter, empty view, grid and click listener are wired once;
            // later calls only replace the data.
            adapter = new BaseQuickAdapter<MineShop, BaseViewHolder>(R.layout.mine_shop_item, data) {
                @Override
                protected void convert(BaseViewHolder helper, MineShop item) {
                    ImageLoad.loadImage(mContext, item.goodPic, (ImageView) helper.getView(R.id.iv_auto));
                    helper.setText(R.id.tv_name, item.goodName);
                    // Validity is shown as "/N天", for example validDay 30 gives "/30天".
                    helper.setText(R.id.tv_day, "/" + item.validDay + "天");
                    helper.setVisible(R.id.iv_decade, item.isDefault);
                }
            };
            adapter.setEmptyView(empty);
            recyclerView.setAdapter(adapter);
            // Each item takes one of three spans, so three items fit per row.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // the empty view (type 1365) spans the whole row
                    return adapter.getItemViewType(position) == 1365 ? 3 : 1;
                }
            });
            recyclerView.setLayoutManager(manager);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setNewData(data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's current data, so the position lines up with the filtered list,
        // not with what the presenter first sent.
        MineShop shop = (MineShop) adapter.getData().get(position);
        if (shop != null) {
            // Passes the item id and its androidAnime value to the presenter; the list itself is
            // not changed here.
            getPresenter().setDefaultEffect(shop.id, shop.androidAnime);
        }
    }

    /**
     * Example: the stored set is {A, B, C} and the expired names are [B, D]; B is removed and
     * reported, D is ignored, {A, C} is handed back, and the dialog reads "您的座驾B,已过期" with each
     * name followed by a comma.
     */
    private void checkInvalid(List<String> invalidId) {
        Set<String> set;
        if (getType() == AUTO) {
            set = UserManage.getInstance().getMineDriveList();
        } else {
            set = UserManage.getInstance().getMineHeadwearList();
        }
        // Nothing is reported when the stored set is null or empty, so expired items missing from
        // the set never produce a dialog.
        if (set != null && !set.isEmpty()) {
            if (invalidId != null && !invalidId.isEmpty()) {
                StringBuffer buffer = new StringBuffer();
                for (String invalid : invalidId) {
                    if (set.contains(invalid)) {
                        buffer.append(invalid + ",");
                        // Removing each reported name means the set handed back to UserManage no
                        // longer holds it.
                        set.remove(invalid);
                    }
                }
                // The reduced set is handed back even when no expired name matched.
                if (getType() == AUTO) {
                    UserManage.getInstance().setMineDriverList(set);
                } else {
                    UserManage.getInstance().setMineHeadwearList(set);
                }
                // The dialog appears only when at least one expired name was found in the stored
                // set.
                if(buffer.length() > 0){
                    String msg;
                    if (getType() == AUTO) {
                        msg = "您的座驾" + buffer + "已过期";
                    } else {
                        msg = "您的头饰" + buffer + "已过期";
                    }
                    InvalidDialog dialog = new InvalidDialog(getActivity_());
                    dialog.show(msg);
                }
            }
        }
    }
}
